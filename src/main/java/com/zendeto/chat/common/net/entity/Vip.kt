package com.zendeto.chat.common.net.entity

data class Vip(val button: String?, val explain: String?)
