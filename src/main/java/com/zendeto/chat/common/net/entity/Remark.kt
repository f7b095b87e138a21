/*
 * Pairs a target uid with a remark text that can be edited.
 */
package com.zendeto.chat.common.net.entity

data class Remark(val targetUid: String, var remark: String, @Transient var isCancelRemark: Boolean = false)
