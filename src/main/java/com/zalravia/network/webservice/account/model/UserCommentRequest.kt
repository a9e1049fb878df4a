/*
 * Holds one comment text and writes it to, and reads it back from, a Parcel as a single string.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcel
import android.os.Parcelable

data class UserCommentRequest(
    val text: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCommentRequest> {
        override fun createFromParcel(parcel: Parcel): UserCommentRequest {
            // A null string in the parcel makes the non-null assertion throw instead of building a
            // request.
            return UserCommentRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserCommentRequest?> {
            return arrayOfNulls(size)
        }
    }
};
