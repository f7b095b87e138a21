/*
 * Subclasses receive FeaturesData in onFeaturesData and wrap each update in handleFeatures, which
 * runs the block only for a version newer than the last one taken under that name. The block then
 * stores values with putFeature.
 */
package app.handler

import app.data.FeaturesData

/** Keeps feature values by name; a set is taken only when its version is newer than the one held. */
abstract class BaseFeatureHandler {
    val features = HashMap<String, Any?>()
    private val versions = HashMap<String, Int>()

    abstract fun onFeaturesData(featuresData: FeaturesData)

    fun handleFeatures(name: String, version: Int, block: () -> Unit) {
        // A name never seen counts as Int.MIN_VALUE, so its first version always runs. After
        // version 3, versions 3 and 2 are skipped and 4 runs. The version is recorded before the
        // block, so a block that throws still marks it as taken.
        if ((versions[name] ?: Int.MIN_VALUE) >= version) return
        versions[name] = version
        block()
    }

    fun putFeature(key: String, value: Any?) {
        features[key] = value
    }
}
