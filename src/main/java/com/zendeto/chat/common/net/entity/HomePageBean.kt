package com.zendeto.chat.common.net.entity

data class HomePageBean<T>(val list: List<T>?, val lastId: Int?)
