/*
 * Offers two independent click throttles. isFastClick keeps one timestamp shared by every caller,
 * while setOnClick keeps a separate timestamp for each view it wires.
 */
package util

import android.os.SystemClock
import android.view.View

/** The app's click helper: a second click within 500 ms is dropped unless [checkRepeat] is false. */
object ViewClickUtils {
    private const val INTERVAL = 500L
    /**
     * Zero means no click has passed yet.
     */
    private var lastClick = 0L

    /** True for a click within [interval] ms of the last one that passed; shared by the views that ask. */
    fun isFastClick(interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Example with interval 500: a pass at 1000 followed by a call at 1300 gives 300, which
        // lies in 0 until 500, so the result is true. Blocked calls leave lastClick alone, so a
        // later call at 1600 passes.
        if (lastClick != 0L && now - lastClick in 0 until interval) return true
        lastClick = now
        return false
    }

    fun setOnClick(view: View, checkRepeat: Boolean = true, action: (View) -> Unit) {
        // Starting at minus INTERVAL lets the first click through, because elapsedRealtime is
        // never negative.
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
