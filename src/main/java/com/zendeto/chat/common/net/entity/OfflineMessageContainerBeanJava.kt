package com.zendeto.chat.common.net.entity

class OfflineMessageContainerBeanJava {
    var entity: OfflineMessageBean? = null
}
