package com.zendeto.chat.common.net.entity

data class FeedComment(val id: Int, val feedId: Int, val uid: String, val content: String, val commentId: Int?)
