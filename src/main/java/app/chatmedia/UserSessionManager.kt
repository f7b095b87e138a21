/*
 * Manages the session on top of UserInfoStore and MMKVUtil. A login stores the token and uid,
 * clears the kicked-off flag, starts the IM login and replaces the login screen with the home
 * page. The kicked-off flag is kept in storage, so it survives restarts.
 */
package app.chatmedia

import android.app.Activity
import app.bootstrap.DeviceIdentity
import app.ui.MMKVUtil
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.net.entity.LoginResponse
import router.AppRouter

/** The login session's life. */
object UserSessionManager {
    fun isLoggedIn(): Boolean = UserInfoStore.instance.isLoggedIn()

    /** Keeps the session and user, logs in to IM and opens the home screen in place of [activity]. */
    fun onLoginSuccess(activity: Activity, response: LoginResponse) {
        // Token and uid are stored first, so isLoggedIn is already true when the IM login and the
        // home page start.
        UserInfoStore.instance.token = response.token
        UserInfoStore.instance.uid = response.uid
        setKickedOffline(false)
        BaseApplication.instance.loginIm(true)
        AppRouter.openHomePage(4)
        // The login screen is finished last, after the home page is requested, so it does not stay
        // behind in the back stack.
        activity.finish()
    }

    fun setKickedOffline(kicked: Boolean) {
        MMKVUtil.putBoolean("KICKED_OFFLINE", kicked)
    }

    /** True when IM kicked the session off or its signature expired, until the next login. */
    fun isKickedOffline(): Boolean = MMKVUtil.getBoolean("KICKED_OFFLINE", false)

    /** Device data may be collected once the user agreed to the privacy protocol. */
    fun isCollectAllowed(): Boolean = DeviceIdentity.isAgreeProtocol()
}
