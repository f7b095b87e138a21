package util

import android.os.SystemClock
import android.view.View

/** The app's click helper: a second click within 500 ms is dropped unless [checkRepeat] is false. */
object ViewClickUtils {
    private const val INTERVAL = 500L

    fun setOnClick(view: View, checkRepeat: Boolean = true, action: (View) -> Unit) {
        var last = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (!checkRepeat || now - last >= INTERVAL) {
                last = now
                action(it)
            }
        }
    }
}
