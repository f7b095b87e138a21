package com.zendeto.chat.common.net.entity

/** The signed-in user: vip, svip, frozen, mute and block are 1 when set; task is 1 when tasks are on. */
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
    val svip: Int = 0,
    val mute: Int = 0,
    val block: Int = 0,
    val task: Int = 1,
) {
    fun isVip() = vip == 1

    fun isFrozen() = frozen == 1

    fun isSvip() = svip == 1

    fun isTaskEnabled() = task == 1
}
