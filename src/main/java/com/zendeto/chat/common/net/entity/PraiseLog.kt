package com.zendeto.chat.common.net.entity

data class PraiseLog(val id: Int, val feedId: Int, val uid: String, val praiseType: Int)
