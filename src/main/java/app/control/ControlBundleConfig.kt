/*
 * Implements the two hooks of BaseControlBundleConfig: the default config comes from the
 * AppServices singleton, and extras start as a new empty, insertion-ordered map.
 */
package app.control

import config.ConfigSource
import services.AppServices
import base.BaseControlBundleConfig
import app.data.ControlBundle

open class ControlBundleConfig(
    controlBundle: ControlBundle
) : BaseControlBundleConfig(controlBundle) {

    override fun createDefaultConfig(): ConfigSource = AppServices.get().configSource()

    override fun createExtras(): LinkedHashMap<String, Any> = LinkedHashMap()
}
