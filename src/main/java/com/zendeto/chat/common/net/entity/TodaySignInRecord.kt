package com.zendeto.chat.common.net.entity

/** todaySignIn is 1 once the user signed in today. */
data class TodaySignInRecord(val todaySignIn: Int, val days: Int)
