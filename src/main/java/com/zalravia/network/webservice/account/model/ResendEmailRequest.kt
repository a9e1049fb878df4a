/*
 * Carries a single language string and copies it to and from a Parcel as one string entry.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcel
import android.os.Parcelable

data class ResendEmailRequest(
    val lang: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lang)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResendEmailRequest> {
        override fun createFromParcel(parcel: Parcel): ResendEmailRequest {
            // The non-null assertion throws if the parcel held a null string at this position.
            return ResendEmailRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ResendEmailRequest?> {
            return arrayOfNulls(size)
        }
    }

}
