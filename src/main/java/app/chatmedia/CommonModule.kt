/*
 * Checks the camera permission against whichever activity is on top. It then routes to
 * /beauty/setting, or asks for the permission under REQUEST_CAMERA. The answer to that request
 * goes to the activity's permission callback, and nothing here routes after a grant.
 */
package app.chatmedia

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zendeto.chat.common.base.ActivityTracker
import router.AppRouter

object CommonModule {
    /** The beauty settings need the camera: with the permission they open, without it it is asked for. */
    fun checkCameraPermission() {
        // With no current activity the call does nothing: neither the route nor the request
        // happens.
        val activity = ActivityTracker.instance.currentActivity() ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            AppRouter.navigate("/beauty/setting")
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    /**
     * The request code given to requestPermissions; the activity's result callback tells this
     * request apart by it.
     */
    const val REQUEST_CAMERA = 0x301
}
