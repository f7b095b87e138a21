package com.zendeto.chat.common.net.entity

data class TopicBean(val id: Int, val content: String)
