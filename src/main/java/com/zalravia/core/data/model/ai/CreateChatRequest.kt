/*
 * Parcels a new chat request by writing the nested context inline into the same parcel, followed
 * by the message text.
 */
package com.zalravia.core.data.model.ai

import android.os.Parcel
import android.os.Parcelable

data class CreateChatRequest(
    val context: ChatContext,
    val message: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The context fields go in inline with no type header, so createFromParcel must read them
        // first through ChatContext.CREATOR before the message.
        context.writeToParcel(parcel, flags)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateChatRequest> =
            object : Parcelable.Creator<CreateChatRequest> {
                override fun createFromParcel(parcel: Parcel): CreateChatRequest {
                    return CreateChatRequest(
                        ChatContext.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<CreateChatRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
