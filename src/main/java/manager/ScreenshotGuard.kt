/*
 * Sets FLAG_SECURE on the given activity's window; each activity to guard needs its own call.
 */
package manager

import android.app.Activity
import android.view.WindowManager

/** Keeps a screen out of screenshots and screen recordings, as during a face scan. */
object ScreenshotGuard {
    fun lock(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
