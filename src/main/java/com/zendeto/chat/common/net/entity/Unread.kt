package com.zendeto.chat.common.net.entity

data class Unread(val fans: Int, val visitor: Int)
