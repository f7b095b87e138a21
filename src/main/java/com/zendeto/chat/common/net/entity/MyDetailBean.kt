package com.zendeto.chat.common.net.entity

data class MyDetailBean(
    val uid: String,
    val ttno: String?,
    val sex: Int,
    val nickname: String?,
    val avatar: String?,
    var avatarStatus: Int,
    val decoration: DecorationBean?,
)
