/*
 * Drives one MediaRecorder, shared through the companion's single instance. start drops any
 * recording under way and begins a new file in the cache dir. stop keeps that file and sets the
 * path and rounded length that getFilePath and getDuration report, while cancel deletes it. A
 * recording is under way exactly while recorder is non-null.
 */
package imkit

import android.media.MediaRecorder
import android.os.SystemClock
import app.chatmedia.ActionGuard
import com.zendeto.chat.common.base.BaseApplication
import java.io.File

/** Records one voice message at a time to a file through the platform recorder. */
class AudioRecordManager {
    private var recorder: MediaRecorder? = null
    private var startedAt = 0L
    private var pending: String? = null
    private var filePath: String? = null
    private var duration = 0

    /** The microphone is taken by a call. */
    fun isBusy() = ActionGuard.getInstance().isBusy()

    fun isRecording() = recorder != null

    fun start() {
        // Clears an unfinished recording first, so two never run at once.
        cancel()
        val file = File(BaseApplication.instance.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
        // Cleared so getFilePath reports nothing while a recording is under way.
        filePath = null
        startedAt = SystemClock.elapsedRealtime()
        pending = file.absolutePath
    }

    /** Ends the recording; its file and length in seconds are then the last recording's. */
    fun stop() {
        val r = recorder ?: return
        recorder = null
        // Any exception from stop is swallowed, so release still runs.
        runCatching { r.stop() }
        r.release()
        filePath = pending
        // Rounded to the nearest second: 2499 ms gives 2999 / 1000 = 2, and 2500 ms gives 3.
        duration = ((SystemClock.elapsedRealtime() - startedAt + 500) / 1000).toInt()
    }

    /** Drops the recording under way and its file. */
    fun cancel() {
        val r = recorder ?: return
        recorder = null
        runCatching { r.stop() }
        r.release()
        pending?.let { File(it).delete() }
        filePath = null
    }

    fun getFilePath(): String? = filePath

    fun getDuration(): Int = duration

    companion object {
        private val instance = AudioRecordManager()

        fun getInstance() = instance
    }
}
