package com.zendeto.chat.common.net.entity

/** The upload token: an STS credential encoded by the backend. */
data class AliToken(val token: String)
