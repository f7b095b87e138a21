package com.zendeto.chat.common.net.entity

/** What a sent IM message carries beside its content. */
data class CloudCustomData(
    val type: Int,
    val version: String,
    val textFlag: Int,
    val clientId: String,
    val decoration: SendDecoration?,
) {
    var yidun_token: String? = null
}
