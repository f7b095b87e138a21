package com.zendeto.chat.common.net.entity

data class HeartResponse(val userId: String, val greetCount: Int)
