package app.chat.ui

import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.VersionBean
import app.remote.api.ApiHolder
import app.remote.repo.ApiRepo

class VersionRepo: ApiRepo() {

    suspend fun getVersion(): ApiResponse<VersionBean> {
        // The request runs through ApiRepo's safeCall, and its ApiResponse is returned.
        return safeCall {
            ApiHolder.userApi.getVersion()
        }
    }
}
