/*
 * Offers phone-number login and SMS-code sending, each reading the OAID token and running the call
 * inside the inherited request block for an ApiResponse.
 */
package login.phone

import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.CodeResponse
import com.zendeto.chat.common.net.entity.LoginResponse
import com.zendeto.chat.common.net.entity.PhoneCodeRequest
import app.ui.WatchManUtil
import api.ApiHolder
import ui.ApiRepo

class PhoneLoginRepo :ApiRepo(){

    suspend fun loginByPhone(phone:String,code:String):ApiResponse<LoginResponse> = request{
        val oaid: String = WatchManUtil.getOaidToken()
        ApiHolder.authApi().loginByPhone(BaseRequest(phone = phone,code=code,oaid=oaid))
    }
    suspend fun sendCode(phone:String):ApiResponse<CodeResponse> = request{
        val oaid: String = WatchManUtil.getOaidToken()
        // Builds the same code request as LoginRepository.sendCode, with the literal 1 as the
        // first argument.
        ApiHolder.userApi().sendSmsNoLogin(PhoneCodeRequest(1,phone ,oaid ))
    }

}
