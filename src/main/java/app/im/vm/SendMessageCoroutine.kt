/*
 * Sends one chat message through the Tencent IM SDK and records the outcome on the local
 * ImMessageInfo. The sender's stored profile and the message extra go into a JSON offline-push
 * payload. A client ID is then generated and written both to imMessageInfo and into the cloud
 * custom data attached to the SDK message. SendMessageCallback gets the view model, the message
 * and both flags to handle the send result.
 */
package app.im.vm

import app.chatmedia.UserInfoStore
import app.ui.AppUtil
import app.ui.GsonHelper
import com.zendeto.chat.common.net.entity.CloudCustomBean
import com.zendeto.chat.common.net.entity.CloudCustomData
import com.zendeto.chat.common.net.entity.ImMessageInfo
import com.zendeto.chat.common.net.entity.OfflineMessageBean
import com.zendeto.chat.common.net.entity.OfflineMessageContainerBeanJava
import com.zendeto.chat.common.net.entity.SendDecoration
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

/**
 * Builds the offline-push payload and cloud custom data, stamps a client ID, then sends to receiverId
 * and publishes the message to newMessageLiveData.
 */
suspend fun CoroutineScope.sendMessageCoroutine(
    imMessageInfo: ImMessageInfo,
    receiverId: String,
    textFlag: Int,
    voiceCanPlayFlag: Boolean,
    chatViewModel: ChatViewModel,
    sendImFailFlag: Boolean
) {

    val offlineMessageContainerBeanJava = OfflineMessageContainerBeanJava()
    val offlineMessageBean = OfflineMessageBean()
    // The push content is the extra's string form, so its exact text depends on that type's
    // toString.
    offlineMessageBean.content = imMessageInfo.extra.toString()
    offlineMessageBean.sender = imMessageInfo.fromUser
    offlineMessageBean.nickname = UserInfoStore.instance.userBaseInfo?.nickname // 昵称
    offlineMessageBean.faceUrl = UserInfoStore.instance.userBaseInfo?.avatar;
    offlineMessageBean.router = "tata://message/detail?uid=" + UserInfoStore.instance.uid;
    offlineMessageContainerBeanJava.entity = offlineMessageBean
    val v2TIMOfflinePushInfo = V2TIMOfflinePushInfo()
    // The whole container, not just the bean, is serialized to JSON and encoded as UTF-8 bytes for
    // the push extension.
    v2TIMOfflinePushInfo.ext = GsonHelper.get().toJson(offlineMessageContainerBeanJava).toByteArray()
    v2TIMOfflinePushInfo.androidOPPOChannelID = "high_system"
    val timestamp = System.currentTimeMillis()
    // Receiver ID, send time in millis, then two random digits 0-8, e.g. "42" + 5000 + 3 + 7 gives
    // "42500037".
    val clientId = receiverId + timestamp + Random.nextInt(9) + Random.nextInt(9)
    imMessageInfo.clientId = clientId

    // Either decoration value is null when imChatResponse or myDecoration is missing, and
    // SendDecoration is then built with that null.
    val rightBubble = UserInfoStore.instance.imChatResponse?.myDecoration?.rightBubble
    val avatarFrame = UserInfoStore.instance.imChatResponse?.myDecoration?.avatarFrame

    val cloudCustomData = CloudCustomData(1, AppUtil.getVersionName(), textFlag, clientId, SendDecoration(rightBubble,avatarFrame))
    cloudCustomData.setYidunToken(this)
    val timMessage = imMessageInfo.timMessage
    // If timMessage is null, no cloud data is written and the null message is still passed to
    // sendMessage below.
    timMessage?.cloudCustomData = GsonHelper.get().toJson(cloudCustomData)

    // A parse failure is swallowed and leaves cloudCustomBean as it was, so sending continues.
    kotlin.runCatching {
        imMessageInfo.cloudCustomBean = GsonHelper.get().fromJson(timMessage?.cloudCustomData,
            CloudCustomBean::class.java)
    }
    // An empty group ID makes this a one-to-one send to receiverId, and false keeps it from being
    // limited to online receivers.
    val messageId = V2TIMManager.getMessageManager().sendMessage(timMessage, receiverId, "", 1,
        false, v2TIMOfflinePushInfo, SendMessageCallback(chatViewModel,imMessageInfo,textFlag,sendImFailFlag)
    )
    // The ID and SENDING status are set after the send call returns and before the message is
    // published.
    imMessageInfo.id = messageId
    imMessageInfo.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING
    if (voiceCanPlayFlag) {
        chatViewModel.newMessageLiveData.value = imMessageInfo
    } else {
        chatViewModel.newMessageLiveData.value = imMessageInfo
    }

}
