/*
 * Value holder pairing a nickname with an avatar and its full-path form.
 */
package com.zendeto.chat.common.net.entity

data class RandomNickname(
    val avatar: String,
    val fullPathAvatar: String,
    val nickname: String
)
