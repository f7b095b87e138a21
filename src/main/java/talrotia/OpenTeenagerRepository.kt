/*
 * Sends the chosen password to switch teenager mode on, through the inherited request wrapper.
 */
package talrotia

import api.ApiHolder
import com.zendeto.chat.common.net.entity.BaseRequest
import ui.ApiRepo

class OpenTeenagerRepository : ApiRepo(){

    suspend fun openTeenager(password: String) = request {
        ApiHolder.teenagerApi().openTeenager(BaseRequest(password = password))
    }
}
