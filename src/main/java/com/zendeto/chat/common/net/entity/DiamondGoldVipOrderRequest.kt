package com.zendeto.chat.common.net.entity

data class DiamondGoldVipOrderRequest(val goodsId: Int, val type: Int)
