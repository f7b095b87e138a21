/*
 * Exposes user-related server calls as suspend functions, each of which runs one endpoint call
 * inside the request block inherited from ApiRepo and returns its ApiResponse. The endpoints are
 * spread across the user, user-misc, extra and gift API groups obtained from ApiHolder. The class
 * keeps no state of its own, so its calls need no order and can be made independently.
 */
package app.chatmedia

import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.CheckHasCallResponse
import com.zendeto.chat.common.net.entity.HeartResponse
import com.zendeto.chat.common.net.entity.ImSigResponse
import com.zendeto.chat.common.net.entity.LikeMeTotal
import com.zendeto.chat.common.net.entity.MyDetailBean
import com.zendeto.chat.common.net.entity.MyInfo
import com.zendeto.chat.common.net.entity.Remark
import com.zendeto.chat.common.net.entity.ReportPayingBean
import com.zendeto.chat.common.net.entity.SignSuccess
import com.zendeto.chat.common.net.entity.TodaySignInRecord
import com.zendeto.chat.common.net.entity.UserBaseInfoResponse
import api.ApiHolder
import ui.ApiRepo

class UserRepository : ApiRepo() {

    suspend fun getUserInfo(): ApiResponse<MyDetailBean> = request {
        ApiHolder.userApi().getUserInfo()
    }

    suspend fun getMyInfo(): ApiResponse<MyInfo> = request {
        ApiHolder.userMiscApi().getMyInfo()
    }

    suspend fun getSignInfo(): ApiResponse<TodaySignInRecord> = request {
        ApiHolder.userMiscApi().getSignInfo()
    }

    suspend fun signIn(): ApiResponse<SignSuccess> = request {
        ApiHolder.userMiscApi().signIn()
    }

    /**
     * The bare code is wrapped in a BaseRequest built with only the inviteCode argument named, so
     * the server receives it as that field.
     */
    suspend fun saveInviteCode(inviteCode: String): ApiResponse<Any> = request {
        ApiHolder.userMiscApi().saveInviteCode(BaseRequest(inviteCode = inviteCode))
    }

    suspend fun reportPaying(body: ReportPayingBean): ApiResponse<Any> = request {
        ApiHolder.userApi().reportPaying(body)
    }

    suspend fun getNewLikeMeTotal(): ApiResponse<LikeMeTotal> = request {
        ApiHolder.extraApi().getNewLikeMeTotal()
    }

    suspend fun requestImSig(): ApiResponse<ImSigResponse> = request {
        ApiHolder.userApi().getImSig()
    }

    suspend fun setUserRemark(remark: Remark): ApiResponse<Map<String, String>> = request {
        ApiHolder.userApi().setUserRemark(remark)
    }

    suspend fun checkHasCall(): ApiResponse<CheckHasCallResponse> = request {
        ApiHolder.userApi().checkHasCall()
    }

    /**
     * Sends a greeting through the gift API's greetWithGift. Unlike every other method here, it
     * passes false to request. Source and bizId stay null unless given and are passed through
     * unchanged.
     */
    suspend fun heart(userId: String, source: Int? = null, bizId: Int? = null): ApiResponse<HeartResponse> = request(false) {
        ApiHolder.giftApi().greetWithGift(BaseRequest(userId = userId, source = source, bizId = bizId))
    }

    suspend fun getBaseUserInfo(): ApiResponse<UserBaseInfoResponse> = request {
        ApiHolder.userApi().getUserBaseInfo()
    }
}
