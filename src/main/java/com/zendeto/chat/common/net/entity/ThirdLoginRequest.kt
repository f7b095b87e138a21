package com.zendeto.chat.common.net.entity

data class ThirdLoginRequest(val auth_code: String, val type: Int, val oaid: String, val union_id: String)
