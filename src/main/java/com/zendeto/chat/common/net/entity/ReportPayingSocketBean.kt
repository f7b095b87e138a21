/*
 * Status payload for one user with an integer expiry time, read from socket messages.
 */
package com.zendeto.chat.common.net.entity

import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class ReportPayingSocketBean(val userId: String, val status: Int, val expireTime: Int)
