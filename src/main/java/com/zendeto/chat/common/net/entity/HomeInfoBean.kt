package com.zendeto.chat.common.net.entity

data class HomeInfoBean(val recommendModule: List<HomeMenuBean>?)
