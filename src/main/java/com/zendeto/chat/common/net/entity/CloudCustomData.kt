package com.zendeto.chat.common.net.entity

import app.ui.WatchManUtil
import kotlinx.coroutines.CoroutineScope

/** What a sent IM message carries beside its content. */
data class CloudCustomData(
    val type: Int,
    val version: String,
    val textFlag: Int,
    val clientId: String,
    val senderDecoration: SendDecoration?,
) {
    var yidun_token: String? = null

    suspend fun setYidunToken(scope: CoroutineScope) = WatchManUtil.setImYidunToken(scope, this)
}
