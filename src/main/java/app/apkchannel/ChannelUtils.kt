/*
 * Gives the string meta-data CHANNEL of this app, or null when the meta-data or key is missing or
 * the lookup throws.
 */
package app.apkchannel

import android.content.Context
import android.content.pm.PackageManager

/** The channel packed into the manifest's meta-data "CHANNEL". */
object ChannelUtils {
    fun getChannelName(context: Context): String? = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL")
    }.getOrNull()
}
