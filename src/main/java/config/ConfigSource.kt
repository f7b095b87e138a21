/*
 * A one-method lookup that returns any value for a key and can be written as a lambda.
 */
package config

/** Where a control reads its default values. */
fun interface ConfigSource {
    fun get(key: String): Any?
}
