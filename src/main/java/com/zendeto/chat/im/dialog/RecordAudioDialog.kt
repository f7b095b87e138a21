/*
 * Keeps a hint window open while the shared AudioRecordManager records, and ends that recording
 * from the talk button's touch stream. The owner passes every MotionEvent to handleTouch. A move
 * only swaps the hint text. UP or CANCEL either stops the recording and reports it, or throws it
 * away.
 */
package com.zendeto.chat.im.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView
import app.ui.ScreenUtils
import com.zendeto.chat.im.R
import imkit.AudioRecordManager

/**
 * Shown while the talk button is held: records from the start; lifting the finger sends, lifting it after sliding up
 * drops the recording.
 */
class RecordAudioDialog private constructor(context: Context, private val onFinish: () -> Unit) : Dialog(context) {
    private val hint = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        setText(R.string.record_slide_to_cancel)
    }
    /**
     * The cancel line in pixels, 50dp above the button's top edge. At density 3 it is 150, so y =
     * -151 cancels and y = -150 still sends.
     */
    private val cancelDistance = ScreenUtils.dp2px(50f, context)
    private var cancelled = false

    init {
        setContentView(hint)
        // Back and outside taps cannot close the window, so only finish or dismissDialog ends the
        // recording.
        setCancelable(false)
    }

    /** [event] is in the talk button's coordinates. */
    fun handleTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                cancelled = event.y < -cancelDistance
                hint.setText(if (cancelled) R.string.record_release_to_cancel else R.string.record_slide_to_cancel)
            }
            MotionEvent.ACTION_UP -> finish(event.y >= -cancelDistance)
            MotionEvent.ACTION_CANCEL -> finish(false)
        }
    }

    private fun finish(send: Boolean) {
        val recorder = AudioRecordManager.getInstance()
        // When the recorder is not recording this does nothing, and onFinish is not called.
        if (!recorder.isRecording()) return
        if (send) {
            recorder.stop()
            onFinish()
        } else {
            recorder.cancel()
        }
    }

    /** Closes the dialog; a recording still under way is dropped. */
    fun dismissDialog() {
        AudioRecordManager.getInstance().cancel()
        if (isShowing) dismiss()
    }

    companion object {
        fun show(ctx: Context, onFinish: () -> Unit) = RecordAudioDialog(ctx, onFinish).apply {
            show()
            AudioRecordManager.getInstance().start()
        }
    }
}
