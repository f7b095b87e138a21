package com.zendeto.chat.common.net.entity

data class EntertainTable(val tabs: List<String>?)
