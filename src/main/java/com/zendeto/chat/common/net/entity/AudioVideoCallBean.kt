package com.zendeto.chat.common.net.entity

data class AudioVideoCallBean(
    val userId: String?,
    val source: Int? = null,
    val fastMatchLogId: String? = null,
    val roomId: String? = null,
    val pageSource: CallPageSource? = null,
)
