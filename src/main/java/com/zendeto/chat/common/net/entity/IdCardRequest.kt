package com.zendeto.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A real-name check: the name and id-card number; type 2 resubmits after a sex mismatch was confirmed. */
@Parcelize
data class IdCardRequest(val name: String, val idNumber: String, val type: Int = 1) : Parcelable
