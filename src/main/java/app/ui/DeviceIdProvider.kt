/*
 * Turns attribute strings, OAIDs and signed text into MD5 digests written as hex.
 */
package app.ui

import java.security.MessageDigest

/** Device ids made from device attributes or the OAID. */
object DeviceIdProvider {
    /**
     * Null or empty input gives null instead of a digest; anything else is hashed from its UTF-8
     * bytes, giving 32 hex digits.
     */
    fun provideDeviceId(attributes: String?): String? = attributes?.takeIf { it.isNotEmpty() }?.let { hash(it) }

    /**
     * Same rule as provideDeviceId, except that the OAID itself can never be null.
     */
    fun toDeviceId(oaid: String): String? = oaid.takeIf { it.isNotEmpty() }?.let { hash(it) }

    /** The text signed with the app's signature key. */
    fun sign(text: String): String = hash(text + AppConfig.signatureA)

    /** MD5 of the text, as 32 lower-case hex digits. */
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
