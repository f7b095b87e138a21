package com.zendeto.chat.common.net.entity

data class UserBaseInfoResponse(
    val nickname: String?,
    val avatar: String?,
    val ttno: String?,
    val phone: String?,
    var newAvatarStatus: Int,
    val isFirstTopup: Boolean?,
    val firstRechargeBanner: String?,
    var idCardState: Int,
    var idCardName: String,
    var idCardNumber: String,
)
