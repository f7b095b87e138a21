package com.zendeto.chat.common.net.entity

/** type 1 answers the call, 2 hangs up. */
data class AnswerHangupRequest(val roomId: String?, val streamId: String?, val type: Int)
