/*
 * Wraps a favspace count and a list of favorites for Parcel transfer. The list is written as its
 * size followed by each record's own fields, and the reader uses that size to call
 * FavoriteResponse.CREATOR the same number of times.
 */
package com.zalravia.core.data.model.favorite

import android.os.Parcel
import android.os.Parcelable

data class FavoritesResponse(
    var favspace: Int = 0,
    var favorites: List<FavoriteResponse>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(favspace)
        writeInt(favorites.size)
        favorites.forEach {
            // Records are written back to back with no delimiter, so each record must read back
            // exactly what it wrote, or every later record shifts.
            it.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<FavoritesResponse> {
        override fun createFromParcel(source: Parcel): FavoritesResponse {
            val favspace: Int = source.readInt()
            val size: Int = source.readInt()
            val favorites: List<FavoriteResponse> = ArrayList<FavoriteResponse>(size).apply {
                for (i in 0 until size)
                    add(FavoriteResponse.CREATOR.createFromParcel(source))
            }
            return FavoritesResponse(favspace, favorites)
        }

        override fun newArray(size: Int): Array<FavoritesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritesResponse> = Creator()
    }
}
