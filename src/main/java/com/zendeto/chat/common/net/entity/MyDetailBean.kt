package com.zendeto.chat.common.net.entity

/** The signed-in user: vip and frozen are 1 when set. */
data class MyDetailBean(
    val uid: String,
    val ttno: String?,
    val sex: Int,
    val nickname: String?,
    val avatar: String?,
    var avatarStatus: Int,
    val decoration: DecorationBean?,
    val vip: Int = 0,
    val frozen: Int = 0,
) {
    fun isVip() = vip == 1

    fun isFrozen() = frozen == 1
}
