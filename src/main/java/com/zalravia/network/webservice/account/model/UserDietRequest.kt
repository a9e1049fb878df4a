/*
 * Wraps a list of food preference strings and parcels it as one string list.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcel
import android.os.Parcelable

data class UserDietRequest(
    val foodPreferences: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(foodPreferences)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserDietRequest> {
        override fun createFromParcel(parcel: Parcel): UserDietRequest {
            // An empty list round-trips as empty, and the assertion only throws when the parcel
            // stored a null list at this position.
            return UserDietRequest(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<UserDietRequest?> {
            return arrayOfNulls(size)
        }
    }

};
