/*
 * Wraps each audio and video call endpoint in a suspend function that passes the API call to the
 * inherited request helper and returns whatever that helper yields. Room creation differs by side:
 * the caller's body carries source and match-log fields from AudioVideoCallBean, while the
 * callee's body carries the bean's roomId. The later calls (report, answer or hangup, timeout,
 * refusal) take plain room and stream identifiers instead of the bean.
 */
package app.chat.repository

import api.ApiHolder
import ui.ApiRepo
import com.zendeto.chat.common.net.entity.AnswerHangupRequest
import com.zendeto.chat.common.net.entity.AudioTimeOutRequest
import com.zendeto.chat.common.net.entity.AudioVideoCallBean
import com.zendeto.chat.common.net.entity.CreateCalledRoomRequest
import com.zendeto.chat.common.net.entity.CreateCallingRoomRequest
import com.zendeto.chat.common.net.entity.VideoReportRequest

/**
 *    音视频通话相关接口
 */
class VideoChatRepository : ApiRepo() {
    /**
     * 主叫方创建通话房间
     */
    suspend fun createCallingRoom(
        type: String,
        bean: AudioVideoCallBean
    ) = request {
        // A null userId is sent as an empty string, while a null pageSource leaves its type null.
        ApiHolder.chatApi().createCallingRoom(
            CreateCallingRoomRequest(
                type,
                bean.userId ?: "",
                bean.source,
                bean.fastMatchLogId,
                bean.pageSource?.type
            )
        )
    }


    /**
     * 被叫方创建通话房间
     */
    suspend fun createCalledRoom(
        type: String,
        bean: AudioVideoCallBean
    ) = request {
        // The null handling matches the caller side, but the body carries bean.roomId in place of
        // the source and match-log fields.
        ApiHolder.chatApi().createCalledRoom(
            CreateCalledRoomRequest(
                type,
                bean.userId ?: "",
                bean.roomId,
                bean.pageSource?.type
            )
        )
    }

    /***
     * 视频聊天(视频房间)上报
     */
    suspend fun videoReport(roomId: String?, streamId: String?) = request {
        ApiHolder.chatApi().reportVideoCall(VideoReportRequest(roomId, streamId))
    }

    /***
     * 接听或挂断
     */
    suspend fun answerOrHangup(roomId: String?, streamId: String?, type: Int) = request(false, false) {
        // Unlike the other calls here, this one passes two false flags to request and goes through
        // userApi.
        ApiHolder.userApi().answerOrHangup(AnswerHangupRequest(roomId, streamId, type));
    }


    /***
     * 通话无应答超时上报
     */
    suspend fun audioCallTimeOut(roomId: String? = "") = request {
        // Timeout and refusal both send an AudioTimeOutRequest body and differ only in the
        // endpoint called.
        ApiHolder.chatApi().reportCallTimeout(AudioTimeOutRequest(roomId))
    }

    /***
     * 拒绝接听
     */
    suspend fun audioRefuseAnswer(roomId: String? = "") = request {
        ApiHolder.chatApi().refuseCall(AudioTimeOutRequest(roomId))
    }


}
