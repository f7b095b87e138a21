/*
 * Forwards a named event and its value to the app logger as one tagged info line.
 */
package app.log

/** Named events with a value, written to the log service under the event's name. */
object EventReporter {
    fun report(event: String, value: String) {
        AppLogger.logInfoWithTag(LogModule.activity, event, value)
    }
}
