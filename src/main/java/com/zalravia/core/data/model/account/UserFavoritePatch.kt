/*
 * Carries the cooked, want-to-cook and deleted flags for one favorite, keyed by id. It can be
 * parcelled, and it can be serialised with Gson, where id appears under the JSON name identifier.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserFavoritePatch(
        @field:SerializedName("identifier")
        val id: String,
        val cooked: Boolean,
        val wantCook: Boolean,
        val deleted: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserFavoritePatch> {
            override fun createFromParcel(parcel: Parcel) = UserFavoritePatch(parcel)
            override fun newArray(size: Int): Array<UserFavoritePatch?> = arrayOfNulls(size)
        }
    }

    /**
     * Must mirror writeToParcel exactly: first the id string, then cooked, wantCook and deleted,
     * each as an int.
     */
    private constructor(parcel: Parcel) : this(
            id = parcel.readString()!!,
            cooked = parcel.readInt() !=0,
            wantCook = parcel.readInt() !=0,
            deleted = parcel.readInt() !=0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if(cooked) 1 else 0)
        dest.writeInt(if(wantCook) 1 else 0)
        dest.writeInt(if(deleted) 1 else 0)
    }
}
