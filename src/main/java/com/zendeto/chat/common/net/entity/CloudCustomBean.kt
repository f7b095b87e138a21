package com.zendeto.chat.common.net.entity

/** What a received IM message carries beside its content (see CloudCustomData). */
data class CloudCustomBean(
    val clientId: String?,
    val customerMsgKey: String?,
    val receiverRemark: String?,
    val senderDecoration: DecorationBean?,
    val heartBeatStatus: Int?,
    val goldTips: Int?,
)
