package com.zendeto.chat.common.net.entity

data class PageFeedLoveBean<T>(val list: List<T>?, val lastId: Int?, val total: Int)
