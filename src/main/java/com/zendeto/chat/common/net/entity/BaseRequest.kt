package com.zendeto.chat.common.net.entity

/** The common request body: only the fields given are sent. */
data class BaseRequest(
    val inviteCode: String? = null,
    val userId: String? = null,
    val source: Int? = null,
    val bizId: Int? = null,
    val feedId: Int? = null,
    val isAllowOtherSee: Int? = null,
    val id: Int? = null,
    val content: String? = null,
    val feedImages: List<String>? = null,
    val videoUrl: String? = null,
    val feedTopicId: Int? = null,
    val praiseType: Int? = null,
    val commentId: Int? = null,
    val targetUid: String? = null,
    val tencentMsgKeyList: MutableList<String>? = null,
    val uid: String? = null,
    val oaid: String? = null,
    val carrier: String? = null,
    val allToken: String? = null,
    val account: String? = null,
    val password: String? = null,
    val phone: String? = null,
    val code: String? = null,
    val records: List<String>? = null,
)
