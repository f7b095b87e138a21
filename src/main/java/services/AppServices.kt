/*
 * Gives controls access to app-wide services through one shared instance. Its config source looks
 * each key up in the backend app config after turning that config into a JSON tree, and it gives
 * null when no config is loaded or the key is absent.
 */
package services

import app.chatmedia.ConfigManager
import app.ui.GsonHelper
import config.ConfigSource

/** Services the app offers its controls. */
class AppServices {
    /** Defaults from the app config loaded from the backend. */
    fun configSource(): ConfigSource = ConfigSource { key ->
        ConfigManager.getAppConfig()?.let { GsonHelper.get().toJsonTree(it).asJsonObject.get(key)?.asString }
    }

    companion object {
        private val instance = AppServices()

        fun get() = instance
    }
}
