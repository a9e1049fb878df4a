/*
 * Models one page of ingredient tag search results and converts each tag into the other forms the
 * app uses. The response carries the limit and total counts beside a list of IngredientTag values.
 * Each tag can be written to and restored from a Parcel, turned into a mealplanner questionnaire
 * option, or copied into the Realm-backed IngredientTag model. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them, or values land in the wrong fields.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable
import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Links
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.ext.realmListOf

data class IngredientSearchResponse(
    @field:SerializedName("_links")
    val links: Links? = null,
    val limit: Int,
    val total: Int,
    val ingredientTags: List<IngredientSearchResponse.IngredientTag>
) {
    data class IngredientTag(
        val id: String,
        val title: String,
        val imageUrl: String? = null,
        val numberOfRecipes: Int,
        val synonyms: List<String>
    ) : Parcelable {

        /**
         * Reads in writeToParcel's order; imageUrl is the only field read as nullable, matching
         * its optional type.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.createStringArrayList()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeString(imageUrl)
            parcel.writeInt(numberOfRecipes)
            parcel.writeStringList(synonyms)
        }

        override fun describeContents(): Int {
            return 0
        }

        fun toMealplannerQuestionnaireOption(): MealplannerQuestionnaireOption {
            val mealplannerQuestionnaireOption = MealplannerQuestionnaireOption()
            mealplannerQuestionnaireOption.title = this.title
            // The tag is the id with an "it:" prefix, so an id of 42 becomes "it:42".
            mealplannerQuestionnaireOption.tag = "it:$id"
            // A missing imageUrl leaves the option with no image at all rather than an Image
            // without a url.
            mealplannerQuestionnaireOption.image = (
                if (this.imageUrl != null) {
                    Image(url = this.imageUrl)
                } else {
                    null
                }
            )
            return mealplannerQuestionnaireOption
        }

        fun toRealmObject(): com.zalravia.core.data.model.IngredientTag {
            val ingredientTagRealmObject = com.zalravia.core.data.model.IngredientTag()
            ingredientTagRealmObject.id = this.id
            // A null imageUrl is stored as an empty string.
            ingredientTagRealmObject.imageUrl = this.imageUrl ?: ""
            ingredientTagRealmObject.numberOfRecipes = this.numberOfRecipes
            // Synonyms are copied into a new Realm list rather than assigned as the Kotlin list.
            ingredientTagRealmObject.synonyms =
                realmListOf<String>().apply {
                    addAll(this@IngredientTag.synonyms)
                }
            ingredientTagRealmObject.title = this.title
            return ingredientTagRealmObject
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IngredientTag> =
                object : Parcelable.Creator<IngredientTag> {
                    override fun createFromParcel(parcel: Parcel): IngredientTag {
                        return IngredientTag(parcel)
                    }

                    override fun newArray(size: Int): Array<IngredientTag?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
