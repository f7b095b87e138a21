package com.zendeto.chat.common.net.entity

data class SendCommonWordsRequest(val toUserId: String, val id: String, val token: String?)
