/*
 * Holds one level for readers across the app; it stays 0 until setLevel replaces it.
 */
package app.ui

/** How strongly important events are coloured, as the app config sets it. */
object ImportantEventColor {
    var level = 0
        private set

    fun setLevel(value: Int) {
        level = value
    }
}
