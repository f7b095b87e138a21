package com.zendeto.chat.common.net.entity

data class CallRecordsResponse(val id: Int, val roomId: String, val userId: String, val type: String, val state: String)
