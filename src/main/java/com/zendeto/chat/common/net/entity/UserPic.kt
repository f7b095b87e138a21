package com.zendeto.chat.common.net.entity

data class UserPic(val url: String, val isVideo: Int)
