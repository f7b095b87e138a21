/*
 * Describes one recommended user for display, with a decoration that may be null.
 */
package com.zendeto.chat.common.net.entity

data class RecommendUserBean(
    val age: Int,
    val avatar: String,
    val nickname: String,
    val recommendIconType: Int,
    val recommendTitle: String,
    val sex: Int,
    val userId: String,
    val decoration: DecorationBean?
)
