package com.zendeto.chat.common.net.entity

data class LoveBlessData(val loveNum: Int)
