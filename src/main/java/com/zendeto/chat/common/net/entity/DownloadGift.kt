package com.zendeto.chat.common.net.entity

data class DownloadGift(val name: String?, var file: String?)
