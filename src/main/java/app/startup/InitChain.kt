/*
 * Writes one info log line marking the start of the start-up chain.
 */
package app.startup

import app.log.AppLogger
import app.log.LogModule

/** Marks the start of the start-up chain. */
object InitChain {
    fun init() {
        AppLogger.logInfo(LogModule.activity, "InitChain-->init")
    }
}
