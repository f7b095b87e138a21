package com.zendeto.chat.common.net.entity

data class MessageIncome(val customerMsgKey: String, val income: String?)
