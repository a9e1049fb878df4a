/*
 * Holds favourite ids, which Gson names "ids", plus an optional, reassignable source tag, and
 * parcels them as a string list followed by a nullable string.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserAddFavoritesRequest(
    @SerializedName( "ids")
    val favoriteIds: List<String>,
    var source: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(favoriteIds)
        parcel.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAddFavoritesRequest> {
        override fun createFromParcel(parcel: Parcel): UserAddFavoritesRequest {
            // createStringArrayList rebuilds the list written by writeStringList, and because
            // source stays nullable, a null written for it reads back as null.
            return UserAddFavoritesRequest(parcel.createStringArrayList()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<UserAddFavoritesRequest?> {
            return arrayOfNulls(size)
        }
    }
};
