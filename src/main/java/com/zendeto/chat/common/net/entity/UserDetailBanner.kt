package com.zendeto.chat.common.net.entity

data class UserDetailBanner(val url: String, val bgVideo: String?) {
    override fun toString() = url
}
