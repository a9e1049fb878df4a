/*
 * Records a time-of-day label and a weekday number, parcelled as a string followed by an int.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable

data class UserPlanningTime(
        var timeOfDay: String = "",
        var weekDay: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserPlanningTime> {
            override fun createFromParcel(parcel: Parcel) = UserPlanningTime(parcel)
            override fun newArray(size: Int): Array<UserPlanningTime?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads timeOfDay before weekDay to mirror writeToParcel. weekDay has no range check, so
     * whatever int was written comes back unchanged.
     */
    private constructor(parcel: Parcel) : this(
        timeOfDay = parcel.readString()!!,
        weekDay = parcel.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timeOfDay)
        dest.writeInt(weekDay)
    }
}
