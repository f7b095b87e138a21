package com.zendeto.chat.common.net.entity

data class FeedTopic(val id: Int, val name: String, val feedNum: Int)
