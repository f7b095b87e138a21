package com.zendeto.chat.common.net.entity

/** A pay platform the user may pay with. */
data class Platform(val type: String, val name: String?) {
    companion object {
        const val WECHAT_PAY = "wechat"
        const val ALI_PAY = "alipay"
    }
}
