package com.zendeto.chat.common.net.entity

data class FigureApplyResponse(val status: Int)
