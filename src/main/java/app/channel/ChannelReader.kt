/*
 * Reads the entry META-INF/<key> as text straight from the installed APK file and trims it, giving
 * null when the entry is missing, empty after trimming, or the file cannot be read.
 */
package app.channel

import android.content.Context
import java.util.zip.ZipFile

/** A channel written into the APK as the entry META-INF/<key>. */
object ChannelReader {
    fun readChannel(context: Context, key: String): String? = runCatching {
        // use closes the zip on every path, including when the read throws.
        ZipFile(context.applicationInfo.sourceDir).use { zip ->
            zip.getEntry("META-INF/$key")?.let { zip.getInputStream(it).bufferedReader().readText().trim() }
        }
    }.getOrNull()?.takeIf { it.isNotEmpty() }
}
