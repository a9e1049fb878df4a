/*
 * Holds one favorite record and flattens it to a Parcel by hand. writeToParcel emits the fields in
 * a fixed order, and Creator reads them back in exactly that order, so adding or reordering a
 * field means changing both sides together. CREATOR is the entry point Android uses to rebuild
 * instances.
 */
package com.zalravia.core.data.model.favorite

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class FavoriteResponse(
    var recipeId: String = "",
    var creationDate: Date = Date(),
    var updateDate: Date = Date(),
    var isLiked: Boolean? = null,
    var cooked: Boolean = false,
    var deleted: Boolean = false,
    var wantCook: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(recipeId)
        writeSerializable(creationDate)
        writeSerializable(updateDate)
        // Nullable flag: 0 for null, otherwise 1 followed by the value
        if (isLiked == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Example: isLiked = false writes 1 then 0, and true writes 1 then 1.
            writeInt(if (isLiked!!) 1 else 0)
        }
        writeInt(if (cooked) 1 else 0)
        writeInt(if (deleted) 1 else 0)
        writeInt(if (wantCook) 1 else 0)
    }

    class Creator : Parcelable.Creator<FavoriteResponse> {
        override fun createFromParcel(source: Parcel): FavoriteResponse {
            return FavoriteResponse(
                source.readString()!!,
                source.readSerializable() as Date,
                source.readSerializable() as Date,
                source.readInt().let {
                    // A 0 tag means no value follows, so only a nonzero tag consumes the second
                    // int.
                    if (it == 0) {
                        null
                    } else {
                        source.readInt() != 0
                    }
                },
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FavoriteResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where the Parcelable framework looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteResponse> = Creator()
    }
}
