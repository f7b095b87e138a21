package im.repository

import com.zendeto.chat.common.net.entity.BaseRequest
import com.zendeto.chat.common.net.entity.EditCommonWordsRequest
import com.zendeto.chat.common.net.entity.SendCommonWordsRequest
import api.ApiHolder
import app.ui.WatchManUtil
import ui.ApiRepo

/**
 * Each method wraps a single remote request in request, so results and failures come back in
 * whatever form ApiRepo's request produces. Ids are passed on without checks.
 */
class ImRepository : ApiRepo() {

    /**
     * 获取im窗口信息
     */
    suspend fun getChatInfo(targetUid: String) = request {
        ApiHolder.chatApi().getChatInfo(mapOf("targetUid" to targetUid))
    }

    /**
     * 获取轮播图
     */
    suspend fun getBannerList(
        location: Int
    ) = request {
        ApiHolder.userApi().getBannerList(location)
    }

    /**
     * im互动反馈
     */
    suspend fun getMessageIncome(tencentMsgKeyList: MutableList<String>) = request {
        ApiHolder.chatApi().getMessageIncome(
            BaseRequest(
                tencentMsgKeyList = tencentMsgKeyList
            )
        )
    }

    /**
     * IM领取鲜花
     */
    suspend fun receiveFlower(msgKey: String) = request {
        ApiHolder.chatApi().receiveFlower(mapOf("msgKey" to msgKey))
    }

    // 请求接口加入黑名单
    suspend fun addBlackList(uid: String) = request {
        ApiHolder.userApi().addToBlacklist(BaseRequest(uid = uid))
    }

    // 请求接口移出黑名单
    suspend fun removeBlackList(uid: String) = request {
        ApiHolder.userApi().removeFromBlacklist(BaseRequest(uid = uid))
    }

    //邀请对方实名
    suspend fun invitePeerRealName(targetUid: String) = request {
        ApiHolder.userApi().inviteRealVerify(targetUid)
    }

    //快捷回复列表
    suspend fun getCommonWords() = request {
        ApiHolder.userApi().getCommonWords()
    }

    //设置快捷回复
    suspend fun editCommonWords(request: EditCommonWordsRequest) = request {
        ApiHolder.userApi().createCommonWords(request)
    }


    //发送快捷回复，扣除对面的次数
    suspend fun sendCommonWords(toUserId: String, id: String) = request(false) {
        // The token is read inside the request block, so each send gets a fresh token at request
        // time. This is the only method here that passes false to request; the others use its
        // default.
        val getWatchManToken = WatchManUtil.getWatchManToken()
        ApiHolder.chatApi()
            .sendCommonWords(SendCommonWordsRequest(toUserId, id, getWatchManToken))
    }

    suspend fun getFigureApplyInfo() = request {
        ApiHolder.userApi().getFigureApplyInfo()
    }
}
