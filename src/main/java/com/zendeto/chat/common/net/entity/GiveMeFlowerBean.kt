package com.zendeto.chat.common.net.entity

data class GiveMeFlowerBean(val flowerNum: Int)
