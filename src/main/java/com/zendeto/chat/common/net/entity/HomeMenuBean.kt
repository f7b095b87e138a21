package com.zendeto.chat.common.net.entity

/** A home menu card; type 1 opens the invite page, 2 and 3 select a filter, 4 opens the tips. */
data class HomeMenuBean(val type: Int, val title: String?, val subtitle: String?)
