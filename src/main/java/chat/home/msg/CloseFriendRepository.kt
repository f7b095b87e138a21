/*
 * Fetches paged close-friend and call-record lists and pins a friend to the top. Each method
 * passes one chat API call to the request wrapper inherited from ApiRepo and returns its
 * ApiResponse.
 */
package chat.home.msg

import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.CallRecordsResponse
import com.zendeto.chat.common.net.entity.ImCloseFriendResponse
import com.zendeto.chat.common.net.entity.PageBean
import api.ApiHolder
import ui.ApiRepo

class CloseFriendRepository : ApiRepo() {

    /**
     * 获取亲友
     * @param lastId  lastId Int  	  last Id
     */
    suspend fun getCloseFriends(lastId: Int? = null): ApiResponse<PageBean<ImCloseFriendResponse>> {
        return request { ApiHolder.chatApi().closeFriend(lastId) }
    }

    /**
     * 置顶好友
     * @param targetUid String  	 用户ID
     */
    suspend fun setCloseFriendTop(targetUid: String): ApiResponse<Any> {
        // The target user ID is sent wrapped in a BaseRequest body rather than as a bare value.
        return request {
            ApiHolder.chatApi()
                .setCloseFriendTop(BaseRequest(targetUid = targetUid))
        }
    }

    /**
     * 电话记录
     * @param lastId Int?  	 last Id
     */
    suspend fun getCallRecords(lastId: Int? = null): ApiResponse<PageBean<CallRecordsResponse>> {
        return request {
            ApiHolder.chatApi()
                .callRecords(lastId ?: 0)
        }
    }
}
