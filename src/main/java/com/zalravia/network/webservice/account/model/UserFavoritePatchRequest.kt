/*
 * Carries a list of favourite patches and parcels it as a count followed by each patch written
 * with writeParcelable, which also records each element's class so readParcelable can locate its
 * creator.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcel
import android.os.Parcelable

import com.zalravia.core.data.model.account.UserFavoritePatch

data class UserFavoritePatchRequest (val updates: List<UserFavoritePatch>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write the number of items in the list
        parcel.writeInt(updates.size)
        // Write each item of the list
        updates.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserFavoritePatchRequest> {
        override fun createFromParcel(parcel: Parcel): UserFavoritePatchRequest {
            val size = parcel.readInt()
            val updates = mutableListOf<UserFavoritePatch>()
            for (i in 0 until size) {
                // This class's loader is used to load the patch class during the read, and each
                // read must match one write; a null entry makes the assertion throw.
                updates.add(parcel.readParcelable(UserFavoritePatchRequest::class.java.classLoader)!!)
            }
            return UserFavoritePatchRequest(updates)
        }

        override fun newArray(size: Int): Array<UserFavoritePatchRequest?> {
            return arrayOfNulls(size)
        }
    }
};
