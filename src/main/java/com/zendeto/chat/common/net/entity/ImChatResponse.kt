package com.zendeto.chat.common.net.entity

data class ImChatResponse(
    val commonWords: List<CommonWord>?,
    val manChatDailyExpression: List<String>?,
    var hasSendChatDailyExpression: Int,
    val myDecoration: DecorationBean?,
    val isBlack: Boolean,
    val remark: String?,
)
