package com.zendeto.chat.common.net.entity

data class UserBaseInfoResponse(val ttno: String?)
