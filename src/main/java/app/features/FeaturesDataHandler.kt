/*
 * Copies each key and value of incoming features data into the base handler with putFeature,
 * inside handleFeatures given the data's name and version.
 */
package app.features

import app.data.FeaturesData
import app.handler.BaseFeatureHandler

class FeaturesDataHandler : BaseFeatureHandler() {

    override fun onFeaturesData(featuresData: FeaturesData) {
        handleFeatures(featuresData.name(), featuresData.version()) {
            featuresData.features().forEach {
                putFeature(it.key, it.value)
            }
        }
    }

}
