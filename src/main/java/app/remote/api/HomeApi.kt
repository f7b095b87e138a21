/*
 * Declares the home-screen endpoints as Retrofit suspend functions: a user list filtered by a
 * query map, user detail and recommendations, home and city info, the make-friend filter, batch
 * greeting and match switches. HomeFilterBean is both the GET result and the POST body for the
 * filter, so a value that was read can be edited and sent back. A non-2xx status makes any call
 * throw.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.CityInfoBean
import com.zendeto.chat.common.net.entity.FastHeartResponse
import com.zendeto.chat.common.net.entity.HomeFilterBean
import com.zendeto.chat.common.net.entity.HomeInfoBean
import com.zendeto.chat.common.net.entity.HomeListBean
import com.zendeto.chat.common.net.entity.HomePageBean
import com.zendeto.chat.common.net.entity.MatchSwitchBean
import com.zendeto.chat.common.net.entity.UserDetailBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface HomeApi {
    @GET("/home/userList")
    suspend fun getHomeUserList(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): HomePageBean<HomeListBean>

    /**
     * Both lookup keys are nullable, and a null key is omitted from the query, so a caller may
     * send only one of them.
     */
    @GET("/home/userInfo")
    suspend fun getUserDetail(
        @Query("targetUid") targetUid: String?,
        @Query("ttno") ttno: String?
    ): UserDetailBean

    @GET("/home/recommend")
    suspend fun getRecommendUsers(): List<UserDetailBean>

    @GET("/home/getHomeInfo")
    suspend fun getHomeInfo(): HomeInfoBean

    @GET("/home/getCityInfo")
    suspend fun getCityInfo(): CityInfoBean

    @GET("/home/getMakeFriendCond")
    suspend fun getMakeFriendCond(): HomeFilterBean

    @POST("/home/editMakeFriendCond")
    suspend fun editMakeFriendCond(@Body request: HomeFilterBean): Any?

    @POST("/gift/batchGreet")
    suspend fun batchGreet(@Body request: BaseRequest): FastHeartResponse

    /**
     * Despite its get prefix, this is a POST that carries a BaseRequest body.
     */
    @POST("/fastMatch/manSwitch")
    suspend fun getManSwitch(@Body request: BaseRequest): MatchSwitchBean

    @POST("/fastMatch/restartManSwitch")
    suspend fun restartManSwitch(@Body request: BaseRequest): Any?
}
