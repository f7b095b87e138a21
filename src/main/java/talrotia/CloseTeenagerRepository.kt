/*
 * Wraps the network calls for turning teenager mode off, password check and SMS code request, each
 * run inside the inherited request block.
 */
package talrotia

import api.ApiHolder
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.PhoneCodeRequest
import ui.ApiRepo

class CloseTeenagerRepository : ApiRepo(){

    suspend fun closeTeenager(password: String) = request {
        ApiHolder.teenagerApi().closeTeenager(BaseRequest(password = password))
    }

    suspend fun sendPhoneCode() = request {
        ApiHolder.userApi().sendSms(PhoneCodeRequest(account_type = 4))
    }

}
