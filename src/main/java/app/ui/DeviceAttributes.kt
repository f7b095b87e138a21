/*
 * Joins the device's brand, model, build fingerprint and Android ID into one pipe-separated
 * string.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/** What the device tells about itself. */
object DeviceAttributes {
    fun getAttributes(context: Context): String =
        listOf(Build.BRAND, Build.MODEL, Build.FINGERPRINT, getAndroidId(context)).joinToString("|")

    /**
     * A missing ANDROID_ID becomes an empty string, so getAttributes then ends with a bare
     * separator, as in "brand|model|fingerprint|".
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
