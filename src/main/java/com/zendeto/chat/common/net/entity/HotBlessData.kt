package com.zendeto.chat.common.net.entity

data class HotBlessData(val hotNum: Int)
