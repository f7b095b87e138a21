package com.zendeto.chat.common.net.entity

data class VersionBean(
    val version: String?,
    val title: String?,
    val info: String?,
    val url: String?,
    val isForce: Boolean,
    val isUpdate: Boolean,
)
