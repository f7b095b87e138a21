package com.zendeto.chat.common.net.entity

data class SocketDataBean(val uid: String?, val clientId: String?)
