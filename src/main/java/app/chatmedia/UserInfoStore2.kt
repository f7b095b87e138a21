package app.chatmedia

import app.ui.MMKVUtil
import com.zendeto.chat.common.net.entity.UserBaseInfoResponse

/** The signed-in user: session token, id and base info. */
class UserInfoStore2 {
    var token: String?
        get() = MMKVUtil.getString2("USER_TOKEN", null)
        set(value) = MMKVUtil.putString2("USER_TOKEN", value)

    var uid: String?
        get() = MMKVUtil.getString2("USER_ID", null)
        set(value) = MMKVUtil.putString2("USER_ID", value)

    var userBaseInfo: UserBaseInfoResponse? = null

    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    companion object {
        val instance = UserInfoStore2()
    }
}
