package com.zendeto.chat.common.net.entity

data class CommentNumber(val commentNum: Int)
