/*
 * Retrofit service for the Mine page info, the sign-in record and the sign-in action, and saving
 * an invite code.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.MyInfo
import com.zendeto.chat.common.net.entity.SignSuccess
import com.zendeto.chat.common.net.entity.TodaySignInRecord
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The Mine page's data, daily sign-in and the invite code. */
interface UserMiscApi {
    @GET("/user/myInfo")
    suspend fun getMyInfo(): MyInfo

    @GET("/sign/info")
    suspend fun getSignInfo(): TodaySignInRecord

    /**
     * Takes no arguments, so the POST carries no body; the result arrives as a SignSuccess.
     */
    @POST("/sign/signIn")
    suspend fun signIn(): SignSuccess

    @POST("/user/saveInviteCode")
    suspend fun saveInviteCode(@Body request: BaseRequest): Any?
}
