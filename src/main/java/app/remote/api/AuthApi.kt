/*
 * Retrofit service for the sign-in calls; each suspend method posts a request body and returns the
 * parsed LoginResponse.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.LoginResponse
import com.zendeto.chat.common.net.entity.ThirdLoginRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** Signing in: one-tap, password, third party and SMS code. */
interface AuthApi {
    /**
     * The leading slash makes every path resolve from the host root, ignoring any path in the base
     * URL; a non-2xx reply throws instead of returning.
     */
    @POST("/auth/loginByFast")
    suspend fun loginByFast(@Body request: BaseRequest): LoginResponse

    @POST("/auth/loginByPassword")
    suspend fun loginByPassword(@Body request: BaseRequest): LoginResponse

    @POST("/auth/thirdLogin")
    suspend fun thirdLogin(@Body request: ThirdLoginRequest): LoginResponse

    @POST("/auth/loginByPhone")
    suspend fun loginByPhone(@Body request: BaseRequest): LoginResponse
}
