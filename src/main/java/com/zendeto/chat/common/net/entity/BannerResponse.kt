package com.zendeto.chat.common.net.entity

data class BannerResponse(val list: List<BannerBean>?)
