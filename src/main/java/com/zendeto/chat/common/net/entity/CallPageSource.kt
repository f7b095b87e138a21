package com.zendeto.chat.common.net.entity

/** The screen a call starts from. */
enum class CallPageSource(val type: Int) {
    CHAT(1),
    USER_DETAIL(2),
}
