package com.zendeto.chat.common.net.entity

data class DecorationBean(val avatarFrame: String?, val colorNickname: String?, val rightBubble: String?)
