package com.zendeto.chat.common.net.entity

data class LikeMeTotal(val total: Int)
