/*
 * Holds a bizId, a token and a mutable audit state, and flattens them into a Parcel to pass
 * between Android components.
 */
package com.zendeto.chat.common.net.entity

import android.os.Parcel
import android.os.Parcelable

data class RealPeopleVerifyTokenResponse(
    val bizId: String,
    val token: String,
    var auditState: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order matters: createFromParcel reads two strings and then an int, so the writes must
        // stay bizId, token, auditState.
        dest.writeString(bizId)
        dest.writeString(token)
        dest.writeInt(auditState)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RealPeopleVerifyTokenResponse> {
        override fun createFromParcel(parcel: Parcel): RealPeopleVerifyTokenResponse {
            return RealPeopleVerifyTokenResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RealPeopleVerifyTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
