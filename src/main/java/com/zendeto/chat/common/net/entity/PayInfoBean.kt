package com.zendeto.chat.common.net.entity

/** A created order: paid stays false until the pay platform confirms it. */
data class PayInfoBean(val orderNo: String, val payMethod: Int, val paid: Boolean)
