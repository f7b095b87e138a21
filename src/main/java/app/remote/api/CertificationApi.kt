/*
 * Retrofit service for id-card checks, the real-person token and result, and setting the avatar;
 * calls whose answer is not parsed return Any?.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.IdCardRequest
import com.zendeto.chat.common.net.entity.NewIdCardRequest
import com.zendeto.chat.common.net.entity.RealPeopleVerifyTokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Real-name and real-person verification, and the avatar they check. */
interface CertificationApi {
    @POST("/certification/newIdCard")
    suspend fun newVerifyIdCard(@Body request: NewIdCardRequest): Any?

    @POST("/certification/idCard")
    suspend fun verifyIdCard(@Body request: IdCardRequest): Any?

    @GET("/realPeople/token")
    suspend fun realPeopleVerifyToken(@Query("type") type: Int): RealPeopleVerifyTokenResponse

    /**
     * Both values travel as query parameters, so this GET has no body; setAvatar likewise passes
     * its value in the query string.
     */
    @GET("/realPeople/result")
    suspend fun realPeopleVerifyResult(@Query("verifyType") verifyType: Int, @Query("bizId") bizId: String): Any?

    @GET("/user/setAvatar")
    suspend fun setAvatar(@Query("avatar") avatar: String): Any?
}
