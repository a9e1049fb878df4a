/*
 * Stores a questionnaire option in Realm and passes it between Android components as a Parcelable.
 * The option holds display text, an optional image or local image resource, and a list of excluded
 * tags. writeToParcel and CREATOR handle the fields in the same fixed order. Each nullable field
 * gets an int flag first: 0 means null, and 1 means the value follows. The option can be turned
 * into a FoodPreference, and its tag decides whether it counts as a free diet or a free
 * ingredient.
 */
package com.zalravia.core.data.model.mealplanner

import android.os.Parcel
import android.os.Parcelable
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.Image
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.parcelize.parcelableCreator

class MealplannerQuestionnaireOption(
    var title: String = "",
    var tag: String = "",
    var description: String = "",

    var shortDescription: String = "",
    var acknowledgment: String = "",

    var image: Image? = null,
    var localImageResource: Int? = null,
    var excludes: RealmList<String> = realmListOf(),
) : RealmObject, Parcelable {

    /**
     * Exact, case-sensitive match on two tags only; a tag such as "RT:omnivore" returns false.
     */
    fun isFreeDiet(): Boolean {
        return tag == "rt:omnivore" || tag == "rt:diet_vegetarian"
    }

    fun isFreeIngredient(): Boolean {
        return tag == EVERYTHING || tag == ALCOHOL
    }

    /**
     * Only title, tag, type and image are copied; the description, short description,
     * acknowledgment, local resource and excludes are dropped.
     */
    fun toFoodPreference(type: String) : FoodPreference {
        // Maps the screen constant to a stored type, for example "view_diets" to "diets"; any
        // other input, such as "", gives an empty type.
        val preferenceType = if (type == DIETS) "diets" else if (type == INGREDIENTS) "ingredients" else ""
        val preference = FoodPreference()
        preference.title = title
        preference.tag = tag
        preference.type = preferenceType
        preference.image = image
        return preference
    }

    companion object {
        const val DIETS = "view_diets"
        const val INGREDIENTS = "view_ingredients"

        const val EVERYTHING = "EVERYTHING"
        const val ALCOHOL = "it:alcohol"

        @JvmField
        val CREATOR: Parcelable.Creator<MealplannerQuestionnaireOption> = object : Parcelable.Creator<MealplannerQuestionnaireOption> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MealplannerQuestionnaireOption {
                // Reads must run in the exact order writeToParcel writes. The !! holds because the
                // five non-null strings are always written first.
                return MealplannerQuestionnaireOption(
                    title = parcel.readString()!!,
                    tag = parcel.readString()!!,
                    description = parcel.readString()!!,
                    shortDescription = parcel.readString()!!,
                    acknowledgment = parcel.readString()!!,
                    image = if (parcel.readInt() == 0) null else parcelableCreator<Image>().createFromParcel(parcel),
                    localImageResource = if (parcel.readInt() == 0) null else parcel.readInt(),
                    excludes = (parcel.readValue(MealplannerQuestionnaireOption::class.java.classLoader) as List<String>).toRealmList()
                )
            }

            override fun newArray(size: Int): Array<MealplannerQuestionnaireOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(tag)
        dest.writeString(description)
        dest.writeString(shortDescription)
        dest.writeString(acknowledgment)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The image is written inline with no class name, so reading must call Image's
            // creator directly.
            image!!.writeToParcel(dest, flags)
        }
        if (localImageResource == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(localImageResource!!)
        }
        // writeValue records the value's type along with it, which is what lets readValue rebuild
        // the list without a known creator.
        dest.writeValue(excludes)
    }

}

/**
 * Checks the same four tags as isFreeDiet or isFreeIngredient, but on a bare tag string, so
 * callers without an option object can use it.
 */
fun String.isFreeFoodPreference(): Boolean = this == "rt:omnivore"
        || this == "rt:diet_vegetarian"
        || this == "EVERYTHING"
        || this == "it:alcohol"
