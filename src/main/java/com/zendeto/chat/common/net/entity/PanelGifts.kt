package com.zendeto.chat.common.net.entity

/** The gifts the gift panel offers. */
data class PanelGifts(val list: List<PanelGift>?)

data class PanelGift(val id: Int, val name: String?, val image: String?, val price: Int)
