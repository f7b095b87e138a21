package app.chatmedia

import app.bootstrap.DeviceIdentity
import app.ui.MMKVUtil

/** The login session's life. */
object UserSessionManager {
    fun isLoggedIn(): Boolean = UserInfoStore2.instance.isLoggedIn()

    fun setKickedOffline(kicked: Boolean) {
        MMKVUtil.putBoolean2("KICKED_OFFLINE", kicked)
    }

    /** Device data may be collected once the user agreed to the privacy protocol. */
    fun isCollectAllowed(): Boolean = DeviceIdentity.isAgreeProtocol()
}
