/*
 * Holds one account subscription as a mutable data class with empty or zero defaults, and flattens
 * it to an Android Parcel field by field; the creator rebuilds it by reading the same fields back
 * in the same order.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable

data class UserSubscription(
    var id: String = "",
    var isTrial: Boolean = false,
    var platform: String = "",
    var productId: String = "",
    var purchaseDate: Long = 0,
    var validUntil: Long = 0,
    var willRenew: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Booleans are written as 1 or 0 ints, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isTrial) 1 else 0)
        parcel.writeString(platform)
        parcel.writeString(productId)
        parcel.writeLong(purchaseDate)
        parcel.writeLong(validUntil)
        parcel.writeInt(if (willRenew) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSubscription> =
            object : Parcelable.Creator<UserSubscription> {
                // Reads must follow the write order exactly, and each !! throws if a string slot
                // holds null.
                override fun createFromParcel(parcel: Parcel): UserSubscription =
                    UserSubscription(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<UserSubscription?> = arrayOfNulls(size)
            }
    }
}
