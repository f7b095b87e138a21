package com.zendeto.chat.common.net.entity

/** A user to pick from a list. */
data class UserBean(val uid: String, val avatar: String?, val nickname: String?) {
    var isPicked = false
}
