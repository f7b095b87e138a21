/*
 * Process-wide holder; only setCount changes the count.
 */
package message

/** The unread message count the home bar shows. */
object MsgCountHolder {
    var count = 0
        private set

    fun setCount(value: Int) {
        count = value
    }
}
