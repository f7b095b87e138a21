package com.zendeto.chat.common.net.entity

data class FastHeartResponse(val successNum: Int)
