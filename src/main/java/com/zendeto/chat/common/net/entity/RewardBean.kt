package com.zendeto.chat.common.net.entity

/** A reward or a recommended user to pick; avatarStatus 2 is a verified real-person avatar. */
data class RewardBean(
    val avatar: String? = null,
    val nickname: String? = null,
    val subTitle: String? = null,
    val extInfo: String? = null,
    val avatarStatus: Int = 0,
    val tip: String? = null,
    val title: String? = null,
    val icon: String? = null,
    val diamondText: String? = null,
) {
    fun avatarVerify(): Boolean = avatarStatus == 2
}
