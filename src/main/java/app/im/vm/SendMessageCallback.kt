/*
 * Handed to the IM SDK for one send. It writes the outcome into the message object itself and
 * posts that same object on the chat's selfUpdateLiveData, the LiveData ChatViewModel's sending
 * timer also uses. Progress reports are ignored.
 */
package app.im.vm

import app.log.AppLogger
import app.log.LogModule
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.zendeto.chat.common.net.entity.ImMessageInfo
import com.zendeto.chat.common.util.AppToast

/** Hands the end of one send to the chat: sent (a daily expression with [textFlag] 1 is marked) or failed. */
class SendMessageCallback(
    private val vm: ChatViewModel,
    private val info: ImMessageInfo,
    private val textFlag: Int,
    private val sendImFailFlag: Boolean,
) : V2TIMSendCallback<V2TIMMessage> {
    override fun onSuccess(t: V2TIMMessage) {
        info.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC
        // Only textFlag 1 marks the daily expression; any other value leaves the field as it was.
        if (textFlag == 1) info.isInnerChatDailyExpression = 1
        vm.selfUpdateLiveData.value = info
    }

    override fun onError(code: Int, desc: String?) {
        AppLogger.logInfo(LogModule.chat, "Im_send_onError-->code:$code,desc:$desc")
        // The status is set before posting, so observers see the message as failed.
        info.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
        vm.selfUpdateLiveData.value = info
        // The SDK's description is shown only when sendImFailFlag asks for it and a description
        // was given.
        if (sendImFailFlag) desc?.let { AppToast.show(it) }
    }

    override fun onProgress(progress: Int) {}
}
