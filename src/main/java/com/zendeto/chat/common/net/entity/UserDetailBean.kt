package com.zendeto.chat.common.net.entity

/** A user's detail page. */
data class UserDetailBean(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    var isFollow: Boolean,
    var isBlack: Boolean,
    val remark: String?,
) {
    fun doFollow() {
        isFollow = true
    }

    fun doNoFollow() {
        isFollow = false
    }
}
