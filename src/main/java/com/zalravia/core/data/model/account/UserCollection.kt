/*
 * Represents a titled list of included string entries with creation and update timestamps, and
 * makes it Parcelable. writeToParcel and the private parcel constructor must keep the same field
 * order, and both dates travel as Serializable values. Default values let an empty collection be
 * built with no arguments, with both dates set to the moment of construction.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class UserCollection(
    var id: String = "",
    var creationDate: Date = Date(),
    var included: List<String> = emptyList(),
    var title: String = "",
    var updateDate: Date = Date()
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(creationDate)
        parcel.writeStringList(included)
        parcel.writeString(title)
        parcel.writeSerializable(updateDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static field Android's Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<UserCollection> {
        override fun createFromParcel(parcel: Parcel): UserCollection {
            return UserCollection(parcel)
        }

        override fun newArray(size: Int): Array<UserCollection?> {
            return arrayOfNulls(size)
        }
    }
}
