package com.zendeto.chat.common.net.entity

data class BuyVipResponse(val isVip: Boolean, val expireTime: String?, val diamond: Int, val gold: Int)
