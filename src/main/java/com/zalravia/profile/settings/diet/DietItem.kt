/*
 * Holds one diet questionnaire option together with its selected and enabled flags, and writes it
 * to and reads it from a Parcel. writeToParcel and CREATOR must keep the same field order: option,
 * selected, enabled.
 */
package com.zalravia.profile.settings.diet

import android.os.Parcel
import android.os.Parcelable

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption

data class DietItem(
    val option: MealplannerQuestionnaireOption,
    val selected: Boolean,
    val enabled: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DietItem> = object : Parcelable.Creator<DietItem> {
            override fun createFromParcel(parcel: Parcel): DietItem {
                return DietItem(
                    parcel.readParcelable<MealplannerQuestionnaireOption>(DietItem::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<DietItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(option, flags)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(if (enabled) 1 else 0)
    }
}
