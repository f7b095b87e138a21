/*
 * Declares the chat, call-log, call-room and flower endpoints as Retrofit suspend functions.
 * Retrofit generates the implementation, so callers run these from a coroutine and get back the
 * converted response body. A non-2xx status makes the call throw rather than return. Every path
 * starts with a slash, so it resolves against the host of the base URL and drops any path the base
 * URL has.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.AudioTimeOutRequest
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.CallRecordsResponse
import com.zendeto.chat.common.net.entity.ChatUnReadResponse
import com.zendeto.chat.common.net.entity.CreateCalledRoomRequest
import com.zendeto.chat.common.net.entity.CreateCallingRoomRequest
import com.zendeto.chat.common.net.entity.CreateRoomResponse
import com.zendeto.chat.common.net.entity.GiveMeFlowerBean
import com.zendeto.chat.common.net.entity.ImChatResponse
import com.zendeto.chat.common.net.entity.ImCloseFriendResponse
import com.zendeto.chat.common.net.entity.MessageIncomeResponse
import com.zendeto.chat.common.net.entity.MessageTaskResponse
import com.zendeto.chat.common.net.entity.PageBean
import com.zendeto.chat.common.net.entity.SendCommonWordsRequest
import com.zendeto.chat.common.net.entity.VideoReportRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ChatApi {
    @GET("/chat/info")
    suspend fun getChatInfo(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): ImChatResponse

    /**
     * When lastId is null, Retrofit leaves the parameter out of the URL.
     */
    @GET("/user/closefriends")
    suspend fun closeFriend(
        @Query("lastId") lastId: Int? = null
    ): PageBean<ImCloseFriendResponse>

    /**
     * createCallingRoom uses this same path; the two methods differ only in the request body type
     * they send.
     */
    @POST("/zego/createRoom")
    suspend fun createCalledRoom(@Body body: CreateCalledRoomRequest): CreateRoomResponse

    @GET("/zego/calllog")
    suspend fun callRecords(
        @Query("lastId") lastId: Int? = null
    ): PageBean<CallRecordsResponse>

    @GET("/chat/unread")
    suspend fun getUnreadChat(): ChatUnReadResponse

    @POST("/tecent/getMessageIncome")
    suspend fun getMessageIncome(@Body request: BaseRequest): MessageIncomeResponse

    @POST("/commonWords/send")
    suspend fun sendCommonWords(@Body body: SendCommonWordsRequest): Any?

    @POST("/gift/receiveFlower")
    suspend fun receiveFlower(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): GiveMeFlowerBean

    /**
     * targetUid and type are always sent, while yidunToken and source appear in the URL only when
     * they are non-null.
     */
    @GET("/chat/checkBeforeCall")
    suspend fun checkBeforeCall(
        @Query("targetUid") targetUid: String,
        @Query("type") type: Int,
        @Query("yidun_token") yidunToken: String? = null,
        @Query("source") source: Int? = null
    ): Any?

    @POST("/user/setCloseFriendTop")
    suspend fun setCloseFriendTop(@Body request: BaseRequest): Any?

    @GET("/task/messagePage")
    suspend fun getMessageTasks(): List<MessageTaskResponse>

    /**
     * This is the same path as createCalledRoom, but the body is CreateCallingRoomRequest.
     */
    @POST("/zego/createRoom")
    suspend fun createCallingRoom(@Body body: CreateCallingRoomRequest): CreateRoomResponse

    /**
     * The timeout and refuse calls both send AudioTimeOutRequest as the body, so only the path
     * separates them.
     */
    @POST("/zego/callTimeout")
    suspend fun reportCallTimeout(@Body body: AudioTimeOutRequest): Any?

    @POST("/zego/refuseCall")
    suspend fun refuseCall(@Body body: AudioTimeOutRequest): Any?

    @POST("/zego/report")
    suspend fun reportVideoCall(@Body body: VideoReportRequest): Any?
}
