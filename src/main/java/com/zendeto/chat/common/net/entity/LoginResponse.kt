package com.zendeto.chat.common.net.entity

/** A signed-in session: its token, the user and how the login went. punished is 1 for a punished account. */
data class LoginResponse(val token: String, val uid: String, var loginType: Int = 0, val punished: Int = 0) {
    fun isPunished(): Int = punished
}
