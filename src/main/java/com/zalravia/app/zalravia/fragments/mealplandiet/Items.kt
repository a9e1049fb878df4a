/*
 * Holds a questionnaire option together with its selected flag and parcels it by hand.
 * writeToParcel stores the option, then the flag as 1 or 0. createFromParcel must read them back
 * in that same order.
 */
package com.zalravia.app.zalravia.fragments.mealplandiet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption

@Keep
data class Items(val option: MealplannerQuestionnaireOption, val selected: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(option, flags)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Items> {
        override fun createFromParcel(parcel: Parcel): Items {
            // !! throws if the parcel held a null option.
            return Items(
                parcel.readParcelable<MealplannerQuestionnaireOption>(Items::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Items?> {
            return arrayOfNulls(size)
        }
    }
}
