/*
 * Wraps the feed, comment, praise, topic and blessing calls of ApiHolder.lifeApi() as suspend
 * functions. Each method builds its arguments, calls the matching API method inside the request
 * block inherited from ApiRepo, and returns whatever request gives back, typed as a nullable
 * ApiResponse. The class has no fields, so the methods share no state and can be called in any
 * order. Write calls pack their values into a BaseRequest. Read calls pass ids, types and lastId
 * values straight through.
 */
package app.feed

import com.zendeto.chat.common.http.entity.ApiResponse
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
import api.ApiHolder
import ui.ApiRepo

/**
 * Every method hands its API call to the inherited request and returns that result without further
 * handling.
 */
class LifeRepo : ApiRepo() {

    /**
     * Both lastId and type default to null and are passed on as given, so a caller may omit
     * either.
     */
    suspend fun praiseLog(lastId: Int? = null, type: Int? = null): ApiResponse<PageBean<PraiseLog>>? {
        return request {
            ApiHolder.lifeApi().praiseLog(lastId, type)
        }
    }

    suspend fun recommendUserList(type: Int): ApiResponse<ListBean<RecommendUserBean>>? {
        return request {
            ApiHolder.lifeApi().recommendUserList(type)
        }
    }

    /**
     * No check is made here on the value of isAllowOtherSee; it travels with feedId in one
     * BaseRequest.
     */
    suspend fun updateFeedSee(feedId: Int, isAllowOtherSee: Int): ApiResponse<Any>? {
        return request {
            ApiHolder.lifeApi().updateFeedSee(BaseRequest(feedId = feedId, isAllowOtherSee = isAllowOtherSee))
        }
    }

    suspend fun deleteComment(id: Int): ApiResponse<CommentNumber>? {
        return request {
            ApiHolder.lifeApi().deleteComment(BaseRequest(id = id))
        }
    }

    /**
     * Unlike deleteComment, this passes the id directly instead of wrapping it in a BaseRequest.
     */
    suspend fun feedDelete(id: Int): ApiResponse<Any>? {
        return request {
            ApiHolder.lifeApi().feedDelete(id)
        }
    }

    /**
     * Only content is required. imgs, video and topicId default to null and map to the BaseRequest
     * fields feedImages, videoUrl and feedTopicId.
     */
    suspend fun feedPost(content: String, imgs: List<String>? = null, video: String? = null, topicId: Int? = null): ApiResponse<Any>? {
        return request {
            ApiHolder.lifeApi().feedPost(
                BaseRequest(
                    content = content,
                    feedImages = imgs,
                    videoUrl = video,
                    feedTopicId = topicId
                )
            )
        }
    }

    /**
     * The state argument is sent under the field name praiseType, and the response carries a
     * PraiseNum.
     */
    suspend fun feedPraise(id: Int, state: Int): ApiResponse<PraiseNum>? {
        return request {
            ApiHolder.lifeApi().feedPraise(BaseRequest(id = id, praiseType = state))
        }
    }

    suspend fun getCommentList(feedId: Int): ApiResponse<List<FeedComment>>? {
        return request {
            ApiHolder.lifeApi().getCommentList(feedId)
        }
    }

    suspend fun getFeedInfo(feedId: Int): ApiResponse<LifeMoment>? {
        return request {
            ApiHolder.lifeApi().getFeedInfo(feedId)
        }
    }

    suspend fun getFeedTopics(showType: Int): ApiResponse<List<FeedTopic>>? {
        return request {
            ApiHolder.lifeApi().getFeedTopics(showType)
        }
    }

    /**
     * type is required, while lastId and feedTopicId may be null. All three are passed to
     * getListFeed in that order.
     */
    suspend fun getListFeed(type: Int, lastId: Int? = null, feedTopicId: Int? = null): ApiResponse<PageBean<FeedNewBean>>? {
        return request {
            ApiHolder.lifeApi().getListFeed(type, lastId, feedTopicId)
        }
    }

    /**
     * Unlike the other paged reads, this returns a PageFeedLoveBean rather than a PageBean.
     */
    suspend fun getLoveList(lastId: Int? = null): ApiResponse<PageFeedLoveBean<FeedLove>>? {
        return request {
            ApiHolder.lifeApi().getLoveList(lastId)
        }
    }

    suspend fun getMyFeedList(lastId: Int? = null): ApiResponse<PageBean<LifeMoment>>? {
        return request {
            ApiHolder.lifeApi().getMyFeedList(lastId)
        }
    }

    suspend fun getTable(): ApiResponse<EntertainTable>? {
        return request {
            ApiHolder.lifeApi().getTable()
        }
    }

    suspend fun getTopicInfo(id: Int): ApiResponse<FeedTopic>? {
        return request {
            ApiHolder.lifeApi().getTopicInfo(id)
        }
    }

    /**
     * uid is a String here, while every other id in this class is an Int.
     */
    suspend fun getUserFeedList(uid: String, lastId: Int? = null): ApiResponse<PageBean<LifeMoment>>? {
        return request {
            ApiHolder.lifeApi().getUserFeedList(uid, lastId)
        }
    }

    /**
     * hotBless and loveBless each send only the id inside a BaseRequest, but they return different
     * data types.
     */
    suspend fun hotBless(id: Int): ApiResponse<HotBlessData>? {
        return request {
            ApiHolder.lifeApi().hotBless(BaseRequest(id = id))
        }
    }

    suspend fun loveBless(id: Int): ApiResponse<LoveBlessData>? {
        return request {
            ApiHolder.lifeApi().loveBless(BaseRequest(id = id))
        }
    }

    /**
     * commentId defaults to null. It is sent with content and feedId in one BaseRequest.
     */
    suspend fun postComment(content: String, feedId: Int, commentId: Int? = null): ApiResponse<CommentNumber>? {
        return request {
            ApiHolder.lifeApi().postComment(BaseRequest(content = content, feedId = feedId, commentId = commentId))
        }
    }

}
