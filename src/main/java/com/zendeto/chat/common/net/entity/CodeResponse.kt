package com.zendeto.chat.common.net.entity

data class CodeResponse(val countDown: Int?)
