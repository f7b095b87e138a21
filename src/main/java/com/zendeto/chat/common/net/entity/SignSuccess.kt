package com.zendeto.chat.common.net.entity

data class SignSuccess(val days: Int, val reward: String?)
