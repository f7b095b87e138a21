/*
 * Retrofit service that turns teenager mode on or off; both calls post a request body and do not
 * parse the answer.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.BaseRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** Teenager mode, kept behind its password. */
interface TeenagerApi {
    @POST("/teenager/open")
    suspend fun openTeenager(@Body request: BaseRequest): Any?

    @POST("/teenager/close")
    suspend fun closeTeenager(@Body request: BaseRequest): Any?
}
