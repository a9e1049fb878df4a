/*
 * Wraps a recipe-cooked migration payload with an event label and flattens both into a Parcel in a
 * fixed order: the event string, then the nested list.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcel
import android.os.Parcelable

data class RecipesCookedRequest (
    val event: String = "recipe-cooked",
    val data: RecipesCookedMigration
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(event)
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipesCookedRequest> {
        override fun createFromParcel(parcel: Parcel): RecipesCookedRequest {
            // Reads must mirror writeToParcel's order, so the event comes first and the migration
            // list follows; a null event string makes the assertion throw.
            val event = parcel.readString()!!
            val data = RecipesCookedMigration.createFromParcel(parcel)
            return RecipesCookedRequest(event, data)
        }

        override fun newArray(size: Int): Array<RecipesCookedRequest?> {
            return  arrayOfNulls(size)
        }

    }
};
