package com.zendeto.chat.common.net.entity

data class PageBean<T>(val list: List<T>?, val lastId: Int?)
