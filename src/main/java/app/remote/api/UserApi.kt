/*
 * Declares the account, device and app-level endpoints as Retrofit suspend functions. They cover
 * version and config, SMS codes and account binding, profile and remarks, follows, the blacklist,
 * location, common words, VIP, visitors, call status and reporting. Most POSTs take the shared
 * BaseRequest body, and the rest use a dedicated request type. Each method suspends until the
 * response is converted, and a non-2xx status throws instead of returning. Paths begin with a
 * slash, so they resolve against the base URL's host.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.AliToken
import com.zendeto.chat.common.net.entity.AlipayAuthSign
import com.zendeto.chat.common.net.entity.AnswerHangupRequest
import com.zendeto.chat.common.net.entity.AppConfigBean
import com.zendeto.chat.common.net.entity.BannerResponse
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.BindPhoneRequest
import com.zendeto.chat.common.net.entity.BuyVipResponse
import com.zendeto.chat.common.net.entity.CheckHasCallResponse
import com.zendeto.chat.common.net.entity.CodeResponse
import com.zendeto.chat.common.net.entity.DeviceRequest
import com.zendeto.chat.common.net.entity.DeviceResponse
import com.zendeto.chat.common.net.entity.DiamondGoldVipOrderRequest
import com.zendeto.chat.common.net.entity.EditCommonWordsRequest
import com.zendeto.chat.common.net.entity.EditRequest
import com.zendeto.chat.common.net.entity.FigureApplyResponse
import com.zendeto.chat.common.net.entity.FriendsFollowFansBean
import com.zendeto.chat.common.net.entity.HTlogRequest
import com.zendeto.chat.common.net.entity.ImSigResponse
import com.zendeto.chat.common.net.entity.LocationBean
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.common.net.entity.PageBean
import com.zendeto.chat.common.net.entity.ProvinceBean
import com.zendeto.chat.common.net.entity.QuitInfoResponse
import com.zendeto.chat.common.net.entity.Remark
import com.zendeto.chat.common.net.entity.ReportPayingBean
import com.zendeto.chat.common.net.entity.ReportRequest
import com.zendeto.chat.common.net.entity.RewardListResponse
import com.zendeto.chat.common.net.entity.SendProductRequest
import com.zendeto.chat.common.net.entity.ThirdLoginRequest
import com.zendeto.chat.common.net.entity.TopicP2PFemaleResponse
import com.zendeto.chat.common.net.entity.UserBaseInfoResponse
import com.zendeto.chat.common.net.entity.UserConfigBean
import com.zendeto.chat.common.net.entity.UserOnlineListResponse
import com.zendeto.chat.common.net.entity.VersionBean
import com.zendeto.chat.common.net.entity.VideoCardResponse
import com.zendeto.chat.common.net.entity.WhoSeeMeResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserApi {
    @GET("/app/version")
    suspend fun getVersion(): VersionBean

    @GET("/user/info")
    suspend fun getUserInfo(): MyDetailBean

    /**
     * This and the other calls returning Any? give callers no typed payload, so they learn only
     * whether the call completed without throwing.
     */
    @POST("/app/feedback")
    suspend fun sendFeedback(@Body body: BaseRequest): Any?

    @GET("/sms/send")
    suspend fun sendSms(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): CodeResponse

    /**
     * This takes the same query-map shape as sendSms, so one map builder can serve both; only the
     * path differs.
     */
    @GET("/sms/sendfornologin")
    suspend fun sendSmsNoLogin(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): CodeResponse

    /**
     * Verification is a POST with a BaseRequest body, while the code itself is requested by GET
     * with query parameters.
     */
    @POST("/user/smsVerify")
    suspend fun verifySms(@Body body: BaseRequest): Any?

    @POST("/user/logout")
    suspend fun logout(): Any?

    @POST("/user/thirdBind")
    suspend fun bindThirdParty(@Body request: ThirdLoginRequest): MyDetailBean

    /**
     * userId is a non-null query value, so it is always present in the URL.
     */
    @GET("/user/quit/info")
    suspend fun getQuitInfo(@Query("userId") userId: String): QuitInfoResponse

    @GET("/user/alipayLoginAuthSign")
    suspend fun getAlipayAuthSign(): AlipayAuthSign

    /**
     * This returns a MutableList, so callers may add, remove or reorder provinces in place after
     * loading.
     */
    @GET("/user/region")
    suspend fun getRegions(): MutableList<ProvinceBean>

    @GET("/task/dialog1rmb")
    suspend fun claimDialogReward(@Query("taskId") taskId: Int): Any?

    @GET("/tecent/usersig")
    suspend fun getImSig(): ImSigResponse

    /**
     * lastId has a default and comes first, so a caller who skips it must pass type by name. A
     * null lastId is omitted from the URL.
     */
    @GET("/follow/list")
    suspend fun getFriendFollowFans(
        @Query("lastId") lastId: Int? = null,
        @Query("type") type: Int
    ): PageBean<FriendsFollowFansBean>

    @GET("/user/baseinfo")
    suspend fun getUserBaseInfo(): UserBaseInfoResponse

    /**
     * The response is decoded into a plain string-to-string map rather than a dedicated entity
     * type.
     */
    @POST("/user/setUserRemark")
    suspend fun setUserRemark(@Body remark: Remark): Map<String, String>

    @POST("/user/bindPhone")
    suspend fun bindPhone(@Body request: BindPhoneRequest): Any?

    @POST("/user/blacklistAdd")
    suspend fun addToBlacklist(@Body request: BaseRequest): Any?

    @POST("/user/blacklistRemove")
    suspend fun removeFromBlacklist(@Body request: BaseRequest): Any?

    @GET("/user/generalSettingOption")
    suspend fun getGeneralSettings(): UserConfigBean

    @POST("/user/reportPoi")
    suspend fun reportLocation(@Body body: BaseRequest): LocationBean

    @POST("/commonWords/create")
    suspend fun createCommonWords(@Body request: EditCommonWordsRequest): Any?

    @GET("/commonWords")
    suspend fun getCommonWords(): TopicP2PFemaleResponse

    /**
     * This and getRewardList decode the same RewardListResponse list type from different paths.
     */
    @GET("/home/getMsgListWindows")
    suspend fun getMsgListWindows(): List<RewardListResponse>

    @GET("/home/getRewardList")
    suspend fun getRewardList(): List<RewardListResponse>

    @GET("/ali/token")
    suspend fun getAliToken(): AliToken

    @GET("/vip")
    suspend fun getVipInfo(): BuyVipResponse

    @GET("/backpack/videoCard/receive")
    suspend fun receiveVideoCard(): VideoCardResponse

    @POST("/bag/sendProduct")
    suspend fun sendProduct(@Body body: SendProductRequest): Any?

    @POST("/userStatus/reportPaying")
    suspend fun reportPaying(@Body body: ReportPayingBean): Any?

    @GET("/home/getFigureApplyInfo")
    suspend fun getFigureApplyInfo(): FigureApplyResponse

    /**
     * targetUid is required and non-null, so every call names exactly one user.
     */
    @GET("/home/inviteRealVerify")
    suspend fun inviteRealVerify(@Query("targetUid") targetUid: String): Any?

    @GET("/visitor")
    suspend fun getVisitor(@Query("lastId") lastId: Int? = null): WhoSeeMeResponse

    /**
     * location is a required Int query value, so each banner location needs its own call.
     */
    @GET("/home/getBannerList")
    suspend fun getBannerList(@Query("location") location: Int): BannerResponse

    @POST("/zego/answerOrHangup")
    suspend fun answerOrHangup(@Body body: AnswerHangupRequest): Any?

    @GET("/zego/checkHasCall")
    suspend fun checkHasCall(): CheckHasCallResponse

    /**
     * followUser and getOnlineUsers both post a BaseRequest, but only getOnlineUsers returns typed
     * data.
     */
    @POST("/follow")
    suspend fun followUser(@Body request: BaseRequest): Any?

    @POST("/user/onlineUserStatus")
    suspend fun getOnlineUsers(@Body request: BaseRequest): UserOnlineListResponse

    @POST("/vip/exchange")
    suspend fun exchangeVip(@Body body: DiamondGoldVipOrderRequest): Any?

    @POST("/app/easyReport")
    suspend fun easyReport(@Body request: BaseRequest): Any?

    @POST("/app/report")
    suspend fun reportEvent(@Body body: ReportRequest): Any?

    @GET("/app/online")
    suspend fun reportOnline(@Query("type") type: Int): Any?

    @GET("/app/config")
    suspend fun getAppConfig(
        @Query("imei") imei: String?,
        @Query("oaid") oaid: String?
    ): AppConfigBean

    /**
     * The device data goes out as a DeviceRequest body, and the reply is decoded into
     * DeviceResponse.
     */
    @POST("/app/gather/device")
    suspend fun gatherDevice(@Body request: DeviceRequest): DeviceResponse

    /**
     * editUserInfo and uploadLog each send a dedicated body type and return Any?.
     */
    @POST("/user/edit")
    suspend fun editUserInfo(@Body request: EditRequest): Any?

    @POST("/app/log")
    suspend fun uploadLog(@Body request: HTlogRequest): Any?
}
