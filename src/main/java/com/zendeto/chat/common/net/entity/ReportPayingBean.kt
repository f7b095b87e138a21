/*
 * Reports one status for a set of target uids; the Set holds each uid only once.
 */
package com.zendeto.chat.common.net.entity

data class ReportPayingBean(val targetUids: Set<String>, val status: Int)
