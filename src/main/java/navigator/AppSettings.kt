/*
 * Launches the details screen for this package.
 */
package navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system page of this app's settings, where permissions are granted. */
fun openAppSettings(context: Context) {
    // NEW_TASK lets a context that is not an activity start it.
    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
