package com.zendeto.chat.common.net.entity

data class CreateVipOrderRequest(val goodsId: Int, val payMethod: Int)
