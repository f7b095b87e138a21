package app.event

import app.log.AppLogger
import app.log.LogModule

/** Numbered start-up and login events, written to the log service. */
object EventLogger {
    fun log(code: Int) {
        AppLogger.logInfoWithTag(LogModule.activity, "event", code.toString())
    }
}
