/*
 * Keeps a name, a version and a feature map given at construction. They cannot be reassigned and
 * are read through name(), version() and features().
 */
package app.data

/** A named, versioned set of feature values. */
class FeaturesData(private val name: String, private val version: Int, private val features: Map<String, *>) {
    fun name() = name
    fun version() = version
    fun features() = features
}
