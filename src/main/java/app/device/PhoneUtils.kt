/*
 * Reads the device IMEI from TelephonyManager. runCatching turns any throw, such as a
 * SecurityException when the permission is missing, into null.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

object PhoneUtils {
    /** The IMEI, or null where the phone permission is missing or the system does not give it. */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getIMEI(context: Context): String? = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
    }.getOrNull()
}
