package com.zendeto.chat.common.net.entity

data class MessageIncomeResponse(val list: List<MessageIncome>)
