package com.zendeto.chat.common.net.entity

/** The query of an SMS code request; it is the query map the SMS endpoints take. */
class PhoneCodeRequest(account_type: Int, phone: String = "", oaid: String = "") : HashMap<String, Any>() {
    init {
        put("account_type", account_type)
        put("phone", phone)
        put("oaid", oaid)
    }
}
