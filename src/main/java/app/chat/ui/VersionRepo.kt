/*
 * Fetches the current version info from userApi().getVersion through ApiRepo's request, as an
 * ApiResponse of VersionBean.
 */
package app.chat.ui

import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.VersionBean
import api.ApiHolder
import ui.ApiRepo

class VersionRepo: ApiRepo() {

    suspend fun getVersion(): ApiResponse<VersionBean> {
        return request {
            ApiHolder.userApi().getVersion()
        }
    }
}
