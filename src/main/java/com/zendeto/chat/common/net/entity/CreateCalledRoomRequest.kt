package com.zendeto.chat.common.net.entity

data class CreateCalledRoomRequest(val type: String, val userId: String, val roomId: String?, val pageSourceType: Int?)
