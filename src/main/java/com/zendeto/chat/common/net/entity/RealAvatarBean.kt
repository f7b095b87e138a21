/*
 * Carries a single integer state, defaulting to -1 when none is given, so it can pass between
 * Android components through a Parcel.
 */
package com.zendeto.chat.common.net.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 真人人脸识别状态，默认为 -1
 */
open class RealAvatarBean(val state: Int = -1) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The state is the only value written, so createFromParcel must read back exactly one int
        // and nothing more.
        dest.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RealAvatarBean> {
        override fun createFromParcel(parcel: Parcel): RealAvatarBean {
            return RealAvatarBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<RealAvatarBean?> {
            return arrayOfNulls(size)
        }
    }

}
