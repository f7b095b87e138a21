/*
 * Retrofit service for the feed: paged lists, single posts and topics, praise and comment writes,
 * and the blessing calls. The paged GETs take a nullable lastId and return a page wrapper, while
 * the comment list and the topics come back as plain lists.
 */
package app.remote.api

import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.CommentNumber
import com.zendeto.chat.common.net.entity.EntertainTable
import com.zendeto.chat.common.net.entity.FeedComment
import com.zendeto.chat.common.net.entity.FeedLove
import com.zendeto.chat.common.net.entity.FeedNewBean
import com.zendeto.chat.common.net.entity.FeedTopic
import com.zendeto.chat.common.net.entity.HotBlessData
import com.zendeto.chat.common.net.entity.LifeMoment
import com.zendeto.chat.common.net.entity.ListBean
import com.zendeto.chat.common.net.entity.LoveBlessData
import com.zendeto.chat.common.net.entity.PageBean
import com.zendeto.chat.common.net.entity.PageFeedLoveBean
import com.zendeto.chat.common.net.entity.PraiseLog
import com.zendeto.chat.common.net.entity.PraiseNum
import com.zendeto.chat.common.net.entity.RecommendUserBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The feed (moments): posts, praise, comments, topics and blessings. */
interface LifeApi {
    @GET("/feed/praiseLog")
    suspend fun praiseLog(@Query("lastId") lastId: Int?, @Query("type") type: Int?): PageBean<PraiseLog>

    @GET("/feed/recommendUser")
    suspend fun recommendUserList(@Query("type") type: Int): ListBean<RecommendUserBean>

    /**
     * The answer is not parsed into a type, hence Any?.
     */
    @POST("/feed/updateSee")
    suspend fun updateFeedSee(@Body request: BaseRequest): Any?

    @POST("/feed/comment/delete")
    suspend fun deleteComment(@Body request: BaseRequest): CommentNumber

    @POST("/feed/delete")
    suspend fun feedDelete(@Query("id") id: Int): Any?

    @POST("/feed/post")
    suspend fun feedPost(@Body request: BaseRequest): Any?

    @POST("/feed/praise")
    suspend fun feedPraise(@Body request: BaseRequest): PraiseNum

    /**
     * Unlike the feed lists, this returns a plain list with no lastId to page by.
     */
    @GET("/feed/comment/list")
    suspend fun getCommentList(@Query("feedId") feedId: Int): List<FeedComment>

    @GET("/feed/info")
    suspend fun getFeedInfo(@Query("feedId") feedId: Int): LifeMoment

    @GET("/feed/topics")
    suspend fun getFeedTopics(@Query("showType") showType: Int): List<FeedTopic>

    /**
     * type is always sent; lastId and feedTopicId are dropped from the URL when null, so a null
     * feedTopicId sends no topic filter.
     */
    @GET("/feed/list")
    suspend fun getListFeed(
        @Query("type") type: Int,
        @Query("lastId") lastId: Int?,
        @Query("feedTopicId") feedTopicId: Int?
    ): PageBean<FeedNewBean>

    /**
     * Returns its own page wrapper, PageFeedLoveBean, rather than PageBean.
     */
    @GET("/feed/loveList")
    suspend fun getLoveList(@Query("lastId") lastId: Int?): PageFeedLoveBean<FeedLove>

    @GET("/feed/myList")
    suspend fun getMyFeedList(@Query("lastId") lastId: Int?): PageBean<LifeMoment>

    @GET("/feed/table")
    suspend fun getTable(): EntertainTable

    @GET("/feed/topic/info")
    suspend fun getTopicInfo(@Query("id") id: Int): FeedTopic

    /**
     * uid is a String here, while every other id in this service is an Int.
     */
    @GET("/feed/userList")
    suspend fun getUserFeedList(@Query("uid") uid: String, @Query("lastId") lastId: Int?): PageBean<LifeMoment>

    @POST("/feed/hotBless")
    suspend fun hotBless(@Body request: BaseRequest): HotBlessData

    @POST("/feed/loveBless")
    suspend fun loveBless(@Body request: BaseRequest): LoveBlessData

    /**
     * Both comment writes, this one and deleteComment, answer with a CommentNumber.
     */
    @POST("/feed/comment")
    suspend fun postComment(@Body request: BaseRequest): CommentNumber
}
