package com.zendeto.chat.common.net.entity

data class FeedNewBean(
    val id: Int,
    val uid: String,
    val content: String,
    val feedImages: List<String>?,
    val feedTopicId: Int?,
    val praiseNum: Int,
    val commentNum: Int,
)
