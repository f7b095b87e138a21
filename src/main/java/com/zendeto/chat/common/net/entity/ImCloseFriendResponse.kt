package com.zendeto.chat.common.net.entity

data class ImCloseFriendResponse(val userId: String, val avatar: String?, val nickname: String?, val degree: Int?, val isTop: Int)
