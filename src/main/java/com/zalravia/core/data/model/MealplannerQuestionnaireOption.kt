/*
 * A Realm-stored questionnaire answer option that can also be passed between Android components as
 * a Parcelable and turned into a FoodPreference. writeToParcel and CREATOR must stay in lockstep:
 * five strings, then a presence flag with an optional Image, then a presence flag with an optional
 * int, then the excludes list. toFoodPreference maps a view constant to a preference type.
 */
package com.zalravia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

open class MealplannerQuestionnaireOption(
    var title: String = "",
    var tag: String = "",
    var description: String = "",
    var shortDescription: String = "",
    var acknowledgment: String = "",
    var image: Image? = null,
    var localImageResource: Int? = null,
    var excludes: RealmList<String> = realmListOf()
) : RealmObject, Parcelable {

    // Only the omnivore and vegetarian diets are available without a subscription
    val isFree: Boolean
        get() = tag == "rt:omnivore" || tag == "rt:diet_vegetarian"

    /**
     * True only for the EVERYTHING tag.
     */
    val isFreeIngredient: Boolean
        get() = tag == EVERYTHING

    companion object {
        const val EVERYTHING = "EVERYTHING"
        const val DIETS = "view_diets"
        const val INGREDIENTS = "view_ingredients"

        @JvmField
        val CREATOR: Parcelable.Creator<MealplannerQuestionnaireOption> = object : Parcelable.Creator<MealplannerQuestionnaireOption> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = MealplannerQuestionnaireOption(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                (parcel.readValue(MealplannerQuestionnaireOption::class.java.classLoader) as List<String>).toRealmList()
            )

            override fun newArray(size: Int) = arrayOfNulls<MealplannerQuestionnaireOption>(size)
        }
    }

    fun toFoodPreference(type: String): FoodPreference {
        // For example, "view_ingredients" gives "ingredients", and any unknown value gives an
        // empty type.
        val foodPreferenceType = when (type) {
            DIETS -> "diets"
            INGREDIENTS -> "ingredients"
            else -> ""
        }
        // Only title, tag, type and image are copied to the FoodPreference.
        return FoodPreference().apply {
            this.title = this@MealplannerQuestionnaireOption.title
            this.tag = this@MealplannerQuestionnaireOption.tag
            this.type = foodPreferenceType
            this.image = this@MealplannerQuestionnaireOption.image
        }
    }

    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(tag)
        dest.writeString(description)
        dest.writeString(shortDescription)
        dest.writeString(acknowledgment)
        if (image == null) dest.writeInt(0) else {
            dest.writeInt(1)
            image?.writeToParcel(dest, flags)
        }
        if (localImageResource == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(localImageResource!!)
        }
        dest.writeValue(excludes)
    }
}
