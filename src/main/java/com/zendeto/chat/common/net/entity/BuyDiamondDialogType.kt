package com.zendeto.chat.common.net.entity

enum class BuyDiamondDialogType(val type: Int) {
    GIFT(1),
}
