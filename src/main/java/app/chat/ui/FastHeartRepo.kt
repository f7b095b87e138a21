/*
 * Sends one batch greeting for a list of record strings: fastHeart wraps them as BaseRequest
 * records and runs homeApi().batchGreet through ApiRepo's request, returning its ApiResponse.
 */
package app.chat.ui

import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.FastHeartResponse
import api.ApiHolder
import ui.ApiRepo

class FastHeartRepo: ApiRepo() {

    suspend fun fastHeart(list: List<String>): ApiResponse<FastHeartResponse> {
        return request {
            ApiHolder.homeApi().batchGreet(BaseRequest(records = list))
        }
    }
}
