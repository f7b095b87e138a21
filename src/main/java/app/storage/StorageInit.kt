package app.storage

import app.bootstrap.AppConfig
import app.log.AppLogger
import app.log.LogModule

/** Analytics: starts sending to the environment's data sink after consent. */
object StorageInit {
    var serverUrl: String? = null
        private set

    fun init() {
        serverUrl = AppConfig.sensorsUrl
        AppLogger.logInfoWithTag(LogModule.activity, "analytics", "init $serverUrl")
    }
}
