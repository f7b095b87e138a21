package com.zendeto.chat.common.net.entity

data class ImRecentConversation(val userId: String?, val faceUrl: String?, val showName: String?, val unreadCount: Int, val isSelf: Boolean)
