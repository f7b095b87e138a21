/*
 * Carries five string fields together as one immutable value.
 */
package com.zendeto.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewIdCardRequest(
    val name: String,
    val id_card: String,
    val front_card: String,
    val back_card: String,
    val hand_card: String,
) : Parcelable
