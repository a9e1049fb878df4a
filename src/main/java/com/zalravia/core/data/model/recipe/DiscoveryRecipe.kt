/*
 * Pairs a Recipe with a showLock flag so the pair can be parcelled. The recipe is written inline,
 * followed by the flag as an int. Creator reads the two back in that same order through
 * Recipe.CREATOR.
 */
package com.zalravia.core.data.model.recipe

import android.os.Parcel
import android.os.Parcelable
import com.zalravia.core.data.model.Recipe

data class DiscoveryRecipe(val recipe: Recipe, val showLock: Boolean) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        recipe.writeToParcel(parcel, flags)
        // Written as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (showLock) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DiscoveryRecipe> {
        override fun createFromParcel(parcel: Parcel): DiscoveryRecipe =
            DiscoveryRecipe(
                Recipe.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<DiscoveryRecipe?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoveryRecipe> = Creator()
    }
}
