/*
 * Writes one info log line marking that the start-up chain reached its end.
 */
package app.chatmedia

import app.log.AppLogger
import app.log.LogModule

/** Last step of the start-up chain. */
object ModuleInit {
    fun start() {
        AppLogger.logInfo(LogModule.activity, "ModuleInit-->start")
    }
}
