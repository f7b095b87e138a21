/*
 * Reads the OAID from the secure settings and reports it to a listener, synchronously on the
 * caller's thread.
 */
package app.oaid

import android.content.Context

/** Asks the device's OAID service; a device without one answers with an error. */
object OaidHelper {
    fun requestOaid(context: Context, listener: OaidListener) {
        // Any exception thrown by the read becomes null, so the listener hears onError and the
        // exception does not escape.
        val oaid = runCatching {
            android.provider.Settings.Secure.getString(context.contentResolver, "oaid")
        }.getOrNull()
        if (oaid.isNullOrEmpty()) {
            listener.onError(UnsupportedOperationException("no OAID service on this device"))
        } else {
            listener.onSuccess(oaid)
        }
    }
}
