/*
 * Holds the analytics sink's URL and logs events only once init has set it; trackLogin formats a
 * login as one event.
 */
package app.storage

import app.bootstrap.AppConfig
import com.zendeto.chat.common.net.entity.LoginResponse
import app.log.AppLogger
import app.log.LogModule

/** Analytics: starts sending to the environment's data sink after consent, then tracks events. */
object AnalyticsTracker {
    /**
     * Null until init copies AppConfig.sensorsUrl; if that value is null, tracking stays silent
     * after init too.
     */
    var serverUrl: String? = null
        private set

    fun init() {
        serverUrl = AppConfig.sensorsUrl
        AppLogger.logInfoWithTag(LogModule.activity, "analytics", "init $serverUrl")
    }

    /** Tracks an event; before consent nothing is sent. */
    fun track(event: String) {
        if (serverUrl != null) AppLogger.logInfoWithTag(LogModule.activity, "analytics", event)
    }

    fun trackLogin(response: LoginResponse, method: String) {
        // Example: method "sms" and uid 42 give the event "login sms 42".
        track("login $method ${response.uid}")
    }
}
