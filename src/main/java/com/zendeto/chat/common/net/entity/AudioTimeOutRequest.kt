/*
 * Wraps a single nullable room id for an audio timeout request.
 */
package com.zendeto.chat.common.net.entity

data class AudioTimeOutRequest(
    val roomId: String?
)
