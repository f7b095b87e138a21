/*
 * Plain value holder for a sex code, an age and a hometown that may be null.
 */
package com.zendeto.chat.common.net.entity

data class QuitInfoResponse(
    val sex: Int,
    val age: Int,
    val hometown: String?
)
