package com.zendeto.chat.common.net.entity

/** The page a gift panel or top-up dialog is opened from. */
enum class BuyDiamondDialogFrontPage(val frontPage: String) {
    P2P_CHAT_GO("p2p_chat"),
}
