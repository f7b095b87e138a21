package com.zendeto.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The peer a chat screen is opened with. */
@Parcelize
data class ImBean(val userId: String?, val faceUrl: String? = null, val showName: String? = null) : Parcelable
