package com.zendeto.chat.common.net.entity

data class VideoReportRequest(val roomId: String?, val streamId: String?)
