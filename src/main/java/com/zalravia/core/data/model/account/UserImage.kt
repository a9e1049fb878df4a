/*
 * Pairs an image name with its URL and parcels them as two strings in that order.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable

data class UserImage(
        var name: String = "",
        var url: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserImage> {
            override fun createFromParcel(parcel: Parcel) = UserImage(parcel)
            override fun newArray(size: Int): Array<UserImage?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads name and then url, the same order writeToParcel uses. Both are written from non-null
     * Strings.
     */
    private constructor(parcel: Parcel) : this(
            name = parcel.readString()!!,
            url = parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
    }
}
