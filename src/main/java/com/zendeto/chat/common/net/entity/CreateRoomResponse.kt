package com.zendeto.chat.common.net.entity

data class CreateRoomResponse(val roomId: String, val streamId: String)
