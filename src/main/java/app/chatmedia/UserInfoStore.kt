/*
 * Holds the signed-in user's state for the whole app through one shared instance. Token, uid and
 * base info are kept with MMKVUtil so they survive restarts, while the detailed info, the open
 * chat and the call flags live only in memory. The checks read the in-memory userInfo, so until
 * something fills it, as MineViewModel.refreshUserInfo does, they answer false, except
 * isTaskEnabled, which answers true. runChecked and checkPermission gate an action on login,
 * freeze state and permission before running it.
 */
package app.chatmedia

import app.bootstrap.WebUrls
import app.ui.MMKVUtil
import com.zendeto.chat.common.net.entity.ImChatResponse
import com.zendeto.chat.common.net.entity.ImRecentConversation
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.common.net.entity.UserBaseInfoResponse
import com.zendeto.chat.common.util.AppToast
import router.AppRouter

/** The signed-in user: session token, id and base info. */
class UserInfoStore {
    /**
     * Each read and write goes straight to storage, so a value written elsewhere under the same
     * key is seen at once.
     */
    var token: String?
        get() = MMKVUtil.getString("USER_TOKEN", null)
        set(value) = MMKVUtil.putString("USER_TOKEN", value)

    var uid: String?
        get() = MMKVUtil.getString("USER_ID", null)
        set(value) = MMKVUtil.putString("USER_ID", value)

    /**
     * Read once when the instance is made. Later changes stay in memory until saveUserInfo writes
     * them.
     */
    var userBaseInfo: UserBaseInfoResponse? = MMKVUtil.getObjectByClass("USER_BASE_INFO", UserBaseInfoResponse::class.java)

    /** A face verification is running. */
    var isVerifying = false
    /**
     * Set from the detail API. It stays null until then, and every check below falls back to its
     * default.
     */
    var userInfo: MyDetailBean? = null

    /** The peer of the chat on screen, its avatar and the chat's info; none outside a chat. */
    var chatUserId: String? = null
    var peerFaceUrl: String? = null
    var imChatResponse: ImChatResponse? = null
    var chatCallback: (() -> Unit)? = null

    /** The IM conversations as last loaded. */
    var recentConversations: List<ImRecentConversation> = emptyList()

    /** A call screen holds the microphone. */
    var isInAudioCall = false
    var isInVideoCall = false

    fun isMale(): Boolean = userInfo?.sex == 1

    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    /** Keeps the base info across launches. */
    fun saveUserInfo() = MMKVUtil.putObject("USER_BASE_INFO", userBaseInfo)

    fun isVip(): Boolean = userInfo?.isVip() == true

    fun isFrozen(): Boolean = userInfo?.isFrozen() == true

    fun isSvip(): Boolean = userInfo?.isSvip() == true

    /**
     * Unlike the other checks, an unknown user or a null answer counts as enabled; only an
     * explicit false turns tasks off.
     */
    fun isTaskEnabled(): Boolean = userInfo?.isTaskEnabled() != false

    /** Runs [block] for a signed-in account that is not frozen; otherwise says why or goes to sign in. */
    fun runChecked(block: () -> Unit) {
        // Login is checked first, so a signed-out user goes to sign in even if a stale userInfo
        // still says frozen.
        when {
            !isLoggedIn() -> AppRouter.navigate("/login/loginCover")
            isFrozen() -> AppToast.show("账号已冻结")
            else -> block()
        }
    }

    /** The feature permission comes with a verified real-person avatar. */
    fun hasPermission(): Boolean = userInfo?.avatarStatus == 2

    /** Runs [action] with the permission; without it the page that explains how to get it opens. */
    fun checkPermission(action: () -> Unit) {
        // Without the permission, the action does not run and the web page opens instead.
        if (hasPermission()) action() else Router.openWebInternal(WebUrls.fePermissionUrl)
    }

    companion object {
        /**
         * The single shared instance, created eagerly.
         */
        val instance = UserInfoStore()
    }
}
