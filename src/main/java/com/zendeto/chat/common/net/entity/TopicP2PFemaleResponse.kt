package com.zendeto.chat.common.net.entity

data class TopicP2PFemaleResponse(val list: List<CommonWord>?)
