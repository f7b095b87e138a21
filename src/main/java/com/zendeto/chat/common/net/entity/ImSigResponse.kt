package com.zendeto.chat.common.net.entity

data class ImSigResponse(val userSig: String?)
