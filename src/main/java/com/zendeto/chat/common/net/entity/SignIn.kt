package com.zendeto.chat.common.net.entity

/** One day of the sign-in week: isSigned is 1 once taken. */
data class SignIn(val day: Int, val reward: String, val isSigned: Int)
