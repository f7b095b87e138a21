package com.zendeto.chat.common.net.entity

data class PraiseNum(val praiseNum: Int)
