package com.zendeto.chat.common.net.entity

/** A quick reply; state 3 means it passed review. */
data class CommonWord(val id: Int, val state: Int, val image: String?, val audio: String?, val text: String?)
