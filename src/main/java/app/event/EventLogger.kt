/*
 * Writes numbered events as info lines tagged event under the activity log module.
 */
package app.event

import app.log.AppLogger
import app.log.LogModule

/** Numbered start-up and login events, written to the log service. */
object EventLogger {
    fun report(code: Int, uploadCode: String = "") {
        // The code and uploadCode are joined by a space, so an empty uploadCode leaves a trailing
        // space: 101 with an empty code gives "101 ".
        AppLogger.logInfoWithTag(LogModule.activity, "event", "$code $uploadCode")
    }

    /** An event with the message that came with it, such as a failed login's. */
    fun reportMessage(code: Int, msg: String?, uploadCode: String) {
        // A null msg is written as the text null.
        AppLogger.logInfoWithTag(LogModule.activity, "event", "$code $uploadCode $msg")
    }
}
