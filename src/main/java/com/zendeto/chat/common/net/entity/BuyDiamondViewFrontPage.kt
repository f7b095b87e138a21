package com.zendeto.chat.common.net.entity

/** The page a top-up is opened from. */
enum class BuyDiamondViewFrontPage(val frontPage: String) {
    UNKNOWN_GO("unknown"),
    MINE_ICON_GO("mine_icon"),
}
