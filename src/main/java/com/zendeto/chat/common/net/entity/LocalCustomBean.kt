package com.zendeto.chat.common.net.entity

/** What the app adds to a message row beside the IM data. */
class LocalCustomBean {
    var msgIncomeBean: MessageIncome? = null
}
