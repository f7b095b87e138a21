package com.zendeto.chat.common.net.entity

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * One message of a one-to-one chat as the rows show it. [userId] is the peer, [extra] the text, or the file of an image
 * or voice; [msgType] is the IM element type, or 512 (gold tips) and 531 (recall tip); [status] 1 sending, 2 sent,
 * 3 failed, 531 recalled. Two infos are one message when their ids are.
 */
class ImMessageInfo(
    var id: String?,
    val userId: String?,
    val isSelf: Boolean,
    val fromUser: String?,
    val faceUrl: String?,
    var extra: Any?,
    var msgType: Int,
    var status: Int,
    val timMessage: V2TIMMessage?,
    var duration: Int = 0,
) {
    var clientId: String? = null
    var peerRead = false
    var isInnerChatDailyExpression = 0
    var cloudCustomBean: CloudCustomBean? = null
    var localCustomBean: LocalCustomBean? = null

    override fun equals(other: Any?) = this === other || other is ImMessageInfo && id != null && id == other.id

    override fun hashCode() = id?.hashCode() ?: 0
}
