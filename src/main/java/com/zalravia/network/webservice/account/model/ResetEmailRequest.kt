/*
 * Holds a language and an email address and parcels them as two consecutive strings, with lang
 * first.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcel
import android.os.Parcelable

data class ResetEmailRequest(
    val lang: String,
    val email: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lang)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResetEmailRequest> {
        override fun createFromParcel(parcel: Parcel): ResetEmailRequest {
            // Kotlin evaluates arguments left to right, so the first read fills lang and the
            // second fills email, matching the write order.
            return ResetEmailRequest(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ResetEmailRequest?> {
            return arrayOfNulls(size)
        }
    }

}
