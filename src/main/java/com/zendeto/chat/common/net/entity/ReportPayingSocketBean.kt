package com.zendeto.chat.common.net.entity

import zp.i_2

/**
 * Unlike ReportPayingBean, this carries a single userId and an Int expireTime.
 */
@i_2(generateAdapter = true)
data class ReportPayingSocketBean(val userId: String, val status: Int, val expireTime: Int)
