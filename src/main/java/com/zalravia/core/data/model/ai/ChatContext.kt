/*
 * Carries a nullable recipe id and a screen name through an Android Parcel, written and read back
 * in that order.
 */
package com.zalravia.core.data.model.ai

import android.os.Parcel
import android.os.Parcelable

data class ChatContext(
    val recipeId: String?,
    val screenName: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipeId)
        parcel.writeString(screenName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatContext> = object : Parcelable.Creator<ChatContext> {
            // Only screenName is asserted non-null on read, so a null recipeId passes through
            // unchanged.
            override fun createFromParcel(parcel: Parcel): ChatContext = ChatContext(
                parcel.readString(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ChatContext?> = arrayOfNulls(size)
        }
    }
}
