/*
 * Builds the login and SMS-code network calls. Each suspend method reads a device OAID token,
 * packs it with the caller's arguments into a request body, and runs the API call inside the
 * inherited request block, which yields an ApiResponse. The methods share no state and need no
 * call order, and the token is read again on every call.
 */
package login.phone

import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.CodeResponse
import com.zendeto.chat.common.net.entity.LoginResponse
import com.zendeto.chat.common.net.entity.ThirdLoginRequest
import com.zendeto.chat.common.net.entity.PhoneCodeRequest
import app.ui.WatchManUtil
import api.ApiHolder
import ui.ApiRepo

class LoginRepository :ApiRepo(){
    /**
     * 一键登录token登陆
     */
    suspend fun loginByFast(token:String,carrier:String):ApiResponse<LoginResponse> = request{
        val oaid: String = WatchManUtil.getOaidToken()
        ApiHolder.authApi().loginByFast(BaseRequest(oaid = oaid, carrier = carrier, allToken = token))
    }
    /**
     * 登录
     */
    suspend fun loginByPassword(account:String,passwordMd5:String):ApiResponse<LoginResponse> = request{
        val oaid: String = WatchManUtil.getOaidToken()
        // The password argument goes into the body unchanged; no hashing happens here.
        ApiHolder.authApi().loginByPassword(BaseRequest(oaid = oaid, account = account, password = passwordMd5))
    }

    /**
     *  发送验证码
     */
    suspend fun sendCode(phone:String,):ApiResponse<CodeResponse> = request{
        val oaid: String = WatchManUtil.getOaidToken()
        ApiHolder.userApi().sendSmsNoLogin(PhoneCodeRequest(1,phone ,oaid ))
    }
    /**
     *  第三方登录
     */
    suspend fun thirdLogin(type: Int, code: String, userId: String = ""): ApiResponse<LoginResponse> = request {
        val oaid: String = WatchManUtil.getOaidToken()
        // If userId is omitted, its default value is what gets sent as union_id.
        ApiHolder.authApi().thirdLogin(ThirdLoginRequest(auth_code = code, type = type, oaid = oaid, union_id = userId))
    }

}
