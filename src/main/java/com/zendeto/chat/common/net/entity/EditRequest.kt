package com.zendeto.chat.common.net.entity

/** A profile edit: only the fields given change. */
data class EditRequest(
    val nickname: String? = null,
    val headPhoto: String? = null,
    val realPeoplePhoto: String? = null,
)
