package com.zendeto.chat.common.net.entity

/** An STS credential for uploading to the object store, and where. */
data class UploadTokenAliResponse(
    val endpoint: String,
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val bucket: String,
)
