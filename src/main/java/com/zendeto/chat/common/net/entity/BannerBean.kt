package com.zendeto.chat.common.net.entity

data class BannerBean(val id: Int, val image: String?, val url: String?)
