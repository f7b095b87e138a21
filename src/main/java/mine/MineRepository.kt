/*
 * Sends a profile edit through the user API inside ApiRepo's request wrapper.
 */
package mine

import api.ApiHolder
import com.zendeto.chat.common.net.entity.EditRequest
import ui.ApiRepo

class MineRepository : ApiRepo() {
    suspend fun editUserInfo(request: EditRequest) = request { ApiHolder.userApi().editUserInfo(request) }
}
