/*
 * Turns IM SDK messages into ImMessageInfo rows. The create functions make an SDK message and wrap
 * it as the user's own, in sending state, with the text or file path as its extra. fromTimMessage
 * copies a held message's fields, reads its cloud custom data and rewrites a locally revoked one.
 */
package imkit

import app.chatmedia.UserInfoStore
import app.ui.GsonHelper
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.zendeto.chat.common.R
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.net.entity.CloudCustomBean
import com.zendeto.chat.common.net.entity.ImMessageInfo

/** Builds the chat's messages: new own ones to send, and the rows of those the IM service hands over. */
object ImMessageFactory {
    fun createTextMessage(text: String) = own(V2TIMManager.getMessageManager().createTextMessage(text), text, 0)

    @Suppress("UNUSED_PARAMETER")
    fun createImageMessage(path: String, original: Boolean) =
        own(V2TIMManager.getMessageManager().createImageMessage(path), path, 0)

    fun createAudioMessage(path: String, duration: Int) =
        own(V2TIMManager.getMessageManager().createSoundMessage(path, duration), path, duration)

    /**
     * Own rows start with no message id or user id, and with the stored uid and avatar; the avatar
     * is null when no base info is loaded.
     */
    private fun own(msg: V2TIMMessage, extra: String, duration: Int) = ImMessageInfo(
        null, null, true, UserInfoStore.instance.uid, UserInfoStore.instance.userBaseInfo?.avatar,
        extra, msg.elemType, V2TIMMessage.V2TIM_MSG_STATUS_SENDING, msg, duration
    )

    /** The row of a message the IM service holds; a recalled one becomes its recall tip. */
    fun fromTimMessage(msg: V2TIMMessage) = ImMessageInfo(
        msg.msgID, msg.userID, msg.isSelf, msg.sender, msg.faceUrl,
        msg.textElem?.text ?: msg.imageElem?.path ?: msg.soundElem?.path,
        msg.elemType, msg.status, msg, msg.soundElem?.duration ?: 0
    ).apply {
        peerRead = msg.isPeerRead
        // Missing or unparsable custom data yields null, and clientId then follows as null.
        cloudCustomBean = runCatching { GsonHelper.get().fromJson(msg.cloudCustomData, CloudCustomBean::class.java) }.getOrNull()
        clientId = cloudCustomBean?.clientId
        // A locally revoked message becomes a tip: msgType and status both turn 531, and extra
        // takes the text for one's own or another's recall.
        if (msg.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            msgType = 531
            status = 531
            extra = BaseApplication.instance.getString(if (isSelf) R.string.revoke_tips_self else R.string.revoke_tips_other)
        }
    }
}
