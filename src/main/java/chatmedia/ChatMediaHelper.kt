/*
 * Reads the mute and block flags from the stored user info and closes the app's screens from the
 * current activity; one shared instance lives in the companion.
 */
package chatmedia

import app.chatmedia.UserInfoStore
import com.zendeto.chat.common.base.ActivityTracker

/** The account's state for paid features, and leaving the app. */
class ChatMediaHelper {
    /**
     * False whenever userInfo is null, and for any mute value other than 1.
     */
    fun isMuted(): Boolean = UserInfoStore.instance.userInfo?.mute == 1

    fun isBlocked(): Boolean = UserInfoStore.instance.userInfo?.block == 1

    /** Closes every screen of the app. */
    fun exitApp() {
        // finishAffinity finishes the current activity and those below it in its task with the
        // same affinity; with no current activity nothing happens.
        ActivityTracker.instance.currentActivity()?.finishAffinity()
    }

    companion object Service {
        private val manager = ChatMediaHelper()

        fun manager() = manager
    }
}
