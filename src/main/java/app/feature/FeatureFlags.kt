/*
 * Feature switches start false and change only when the config load started by init calls back, so
 * reads before that see false.
 */
package app.feature

import app.chatmedia.ConfigManager

/** Feature switches, read from the app config once it is loaded. */
object FeatureFlags {
    var femaleFastMatch = false
        private set

    fun init() {
        ConfigManager.loadAppConfig { femaleFastMatch = it.isFemaleFastMatchShow() }
    }
}
