package com.zendeto.chat.common.http.entity

/** A failed envelope: the backend's code and message. */
class ApiException(val code: Int, override val message: String?) : RuntimeException(message)
