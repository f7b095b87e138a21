/*
 * Turns a Base64 token into text using the platform's default charset.
 */
package util

import android.util.Base64

/** The upload token the backend gives is its STS credential, as Base64 of JSON. */
object TokenDecoder {
    /**
     * Input that is not valid Base64 makes decode throw IllegalArgumentException.
     */
    fun decode(token: String): String = String(Base64.decode(token, Base64.NO_WRAP))
}
