package com.zalravia.network.webservice.account.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The parcel layout is the item count followed by each item's fields written inline, with no
 * per-item class name, so readers must use this CREATOR.
 */
data class RecipesCookedMigration (
    val recipes: List<RecipeCookedMigration>
) : Parcelable {
    /**
     * An empty list writes only the count 0, and reading it back gives an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write the number of items in the list
        parcel.writeInt(recipes.size)
        // Write each item of the list
        recipes.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipesCookedMigration> {
        override fun createFromParcel(parcel: Parcel): RecipesCookedMigration {
            // Read the number of items in the list
            val size = parcel.readInt()

            // Create a new list to store the data
            val recipes = mutableListOf<RecipeCookedMigration>()

            // Read the data for each item in the list
            for (i in 0 until size) {
                // Items are read through the item CREATOR directly, mirroring the inline writes;
                // calling readParcelable here would misread the data.
                val recipe = parcelableCreator<RecipeCookedMigration>().createFromParcel(parcel)
                recipes.add(recipe)
            }

            // Create the RecipesCookedMigration object with the data read from the parcel
            return RecipesCookedMigration(recipes)
        }

        override fun newArray(size: Int): Array<RecipesCookedMigration?> {
            return arrayOfNulls(size)
        }

    }
};
