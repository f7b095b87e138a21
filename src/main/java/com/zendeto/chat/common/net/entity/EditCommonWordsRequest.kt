package com.zendeto.chat.common.net.entity

data class EditCommonWordsRequest(val id: Int? = null, val text: String? = null, val image: String? = null, val audio: String? = null)
