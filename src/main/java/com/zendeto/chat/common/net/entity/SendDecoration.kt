package com.zendeto.chat.common.net.entity

data class SendDecoration(val rightBubble: String?, val avatarFrame: String?)
