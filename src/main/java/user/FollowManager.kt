/*
 * Sends follow and unfollow requests through ApiRepo.request and keeps, in memory and keyed by
 * uid, the last state the backend confirmed.
 */
package user

import api.ApiHolder
import com.zendeto.chat.common.net.entity.BaseRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.ApiRepo

/** Follows and unfollows users and remembers the answer for the screens that show them. */
class FollowManager : ApiRepo() {
    private val states = HashMap<String, Boolean>()

    /**
     * Null means no follow call for this uid has succeeded while the process has been running.
     */
    fun getFollowState(uid: String): Boolean? = states[uid]

    fun follow(uid: String, isFollow: Boolean, onSuccess: () -> Unit) {
        MainScope().launch {
            // The type is 1 to follow and 0 to unfollow; each call starts its own main-thread
            // coroutine, so the map is only written on the main thread.
            val response = request { ApiHolder.userApi().followUser(BaseRequest(userId = uid, type = if (isFollow) 1 else 0)) }
            if (response.isSuccess) {
                // A failed request leaves the cached state as it was and skips onSuccess; request
                // has already toasted its message.
                states[uid] = isFollow
                onSuccess()
            }
        }
    }

    companion object {
        val instance = FollowManager()
    }
}
