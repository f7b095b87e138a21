package com.zendeto.chat.common.net.entity

data class CreateCallingRoomRequest(
    val type: String,
    val userId: String,
    val source: Int?,
    val fastMatchLogId: String?,
    val pageSourceType: Int?,
)
