/*
 * Callback for an OAID request; OaidHelper calls exactly one of its two methods per request.
 */
package app.oaid

interface OaidListener {
    fun onSuccess(oaid: String)
    fun onError(error: Exception)
}
