/*
 * Shows a centered popup from dialog_close_teenager and runs its send-code button through a
 * one-second countdown.
 */
package com.zendeto.chat.mine.ui.teenager.view

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.mine.R

/** Closes teenager mode; its code button counts down before a new code may be sent. */
class CloseTeenagerDialog(context: Context) : CenterPopupView(context) {
    /**
     * Seconds still to wait, readable from outside; it is 0 once the countdown has finished.
     */
    var secondsLeft = 0
        private set

    override fun getImplLayoutId() = R.layout.dialog_close_teenager

    fun startCountDown(seconds: Int = 60) {
        secondsLeft = seconds
        // requireViewById throws when the id is absent, so the layout must already be inflated.
        val button = requireViewById<TextView>(R.id.btnSendCode)
        button.isEnabled = false
        object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds by truncation, so 4,700 ms left shows "4s".
                secondsLeft = (millisUntilFinished / 1000).toInt()
                button.text = "${secondsLeft}s"
            }

            override fun onFinish() {
                secondsLeft = 0
                button.isEnabled = true
                button.setText(R.string.send_code)
            }
        }.start()
    }
}
