/*
 * Pairs one ingredient questionnaire option with flags for whether it is selected and whether it
 * can be changed, and flattens it into a Parcel and back. The read order in CREATOR mirrors the
 * write order in writeToParcel, so reordering one side alone corrupts the other.
 */
package com.zalravia.profile.settings.ingredients

import android.os.Parcel
import android.os.Parcelable

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption

data class IngredientItem(
    val option: MealplannerQuestionnaireOption,
    val selected: Boolean,
    val enabled: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IngredientItem> = object : Parcelable.Creator<IngredientItem> {
            override fun createFromParcel(parcel: Parcel): IngredientItem {
                return IngredientItem(
                    parcel.readParcelable<MealplannerQuestionnaireOption>(IngredientItem::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<IngredientItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flags are passed through so the nested option is written under the same parcelable write
        // rules as this item.
        dest.writeParcelable(option, flags)
        // true becomes 1 and false 0; reading turns any non-zero value back into true.
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(if (enabled) 1 else 0)
    }
}
