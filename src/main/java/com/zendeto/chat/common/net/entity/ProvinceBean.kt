package com.zendeto.chat.common.net.entity

data class ProvinceBean(val id: Int, val name: String)
