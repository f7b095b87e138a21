package com.zendeto.chat.common.net.entity

data class ListBean<T>(val list: List<T>?)
