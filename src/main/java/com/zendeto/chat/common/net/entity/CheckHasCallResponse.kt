package com.zendeto.chat.common.net.entity

/** A call waiting for this user: hasCall is 1 with its room, caller and type. */
data class CheckHasCallResponse(val hasCall: Int, val roomId: String?, val userId: String?, val type: String?)
