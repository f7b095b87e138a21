/*
 * Carries a single integer state, defaulting to -1 when none is given, so it can be passed through
 * an Android Parcel.
 */
package com.zendeto.chat.common.net.entity

import android.os.Parcel
import android.os.Parcelable

/**
 *  真人认证状态，默认为 -1
 */
open class RealPeopleBean(val state: Int = -1) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads back this one int, so any field added here must be written and
        // read in the same order.
        dest.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RealPeopleBean> {
        override fun createFromParcel(parcel: Parcel): RealPeopleBean {
            return RealPeopleBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<RealPeopleBean?> {
            return arrayOfNulls(size)
        }
    }

}
