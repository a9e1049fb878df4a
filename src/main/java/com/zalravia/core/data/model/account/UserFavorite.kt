/*
 * Holds a user's flags for one recipe (liked, cooked, deleted, want to cook) plus two timestamps,
 * and flattens them into an Android Parcel. writeToParcel and the private Parcel constructor must
 * agree on the order and width of each field. CREATOR is how the platform reaches that
 * constructor.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class UserFavorite(
        var recipeId: String = "",
        var creationDate: Date = Date(),
        var updateDate: Date = Date(),
        var isLiked: Boolean? = null,
        var cooked: Boolean = false,
        var deleted: Boolean = false,
        var wantCook: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserFavorite> {
            override fun createFromParcel(parcel: Parcel) = UserFavorite(parcel)
            override fun newArray(size: Int): Array<UserFavorite?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the order they were written. isLiked uses one int when absent or two when
     * present, so the pair 1,0 gives false and a lone 0 gives null.
     */
    private constructor(parcel: Parcel) : this(
            recipeId = parcel.readString()!!,
            creationDate = parcel.readSerializable() as Date,
            updateDate = parcel.readSerializable() as Date,
            isLiked = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            cooked = parcel.readInt() !=0,
            deleted = parcel.readInt() !=0,
            wantCook = parcel.readInt() !=0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recipeId)
        dest.writeSerializable(creationDate)
        dest.writeSerializable(updateDate)
        // Presence flag first, then the value when present
        val liked = isLiked
        if (liked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (liked) 1 else 0)
        }
        // Booleans travel as ints, 1 or 0. On reading, any nonzero int counts as true.
        dest.writeInt(if(cooked) 1 else 0)
        dest.writeInt(if(deleted) 1 else 0)
        dest.writeInt(if(wantCook) 1 else 0)
    }
}
