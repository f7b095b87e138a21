package com.zendeto.chat.common.net.entity

/** The offline push of a message: what it shows and the page it opens. */
class OfflineMessageBean {
    var content = ""
    var sender: String? = null
    var nickname: String? = null
    var faceUrl: String? = null
    var router = ""
}
