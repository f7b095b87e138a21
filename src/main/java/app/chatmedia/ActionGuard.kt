/*
 * Shares one busy flag through getInstance; it is volatile, so a write on one thread is seen by
 * readers on others.
 */
package app.chatmedia

/** Says whether the camera is taken, as during a call. */
class ActionGuard {
    @Volatile
    var busy = false

    fun isBusy() = busy

    companion object {
        private val instance = ActionGuard()

        fun getInstance() = instance
    }
}
