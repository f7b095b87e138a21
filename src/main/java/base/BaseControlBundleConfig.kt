/*
 * Looks a key up in the control bundle's values and falls back to a default source that subclasses
 * may supply.
 */
package base

import app.data.ControlBundle
import config.ConfigSource

/** A control's configuration: the bundle's values first, then the defaults, plus extras. */
abstract class BaseControlBundleConfig(val controlBundle: ControlBundle) {
    open fun createDefaultConfig(): ConfigSource = ConfigSource { null }

    open fun createExtras(): LinkedHashMap<String, Any> = LinkedHashMap()

    /**
     * A key mapped to null in the bundle also falls back; createDefaultConfig is called anew on
     * each get.
     */
    fun get(key: String): Any? = controlBundle.values[key] ?: createDefaultConfig().get(key)
}
