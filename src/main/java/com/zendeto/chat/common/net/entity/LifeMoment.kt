package com.zendeto.chat.common.net.entity

data class LifeMoment(
    val id: Int,
    val uid: String,
    val content: String,
    val feedImages: List<String>?,
    val videoUrl: String?,
    val feedTopicId: Int?,
    val isAllowOtherSee: Int,
    val praiseNum: Int,
    val commentNum: Int,
)
