package com.zendeto.chat.common.net.entity

data class FeedLove(val feedId: Int, val uid: String, val content: String)
