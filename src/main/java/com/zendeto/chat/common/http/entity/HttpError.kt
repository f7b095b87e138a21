package com.zendeto.chat.common.http.entity

/** Codes of the backend's envelope, and of the failures met before an answer arrives. */
enum class HttpError(val code: Int) {
    SUCCESS(200),
    NETWORK_ERROR(-1),
    PARSE_ERROR(-2),
}
