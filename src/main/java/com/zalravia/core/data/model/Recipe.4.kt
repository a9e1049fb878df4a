package com.zalravia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.zalravia.core.data.model.recipe.CookingUtensil
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.Locale

open class Recipe() : RealmObject, Parcelable {

    constructor(
        id: String = "",
        images: RealmList<Image> = realmListOf(),
        title: String = "",
        rtype: String = "",
        cookingTime: Int = 0,
        permanent: Boolean = true,
        fullObject: Boolean = true,
        preparationTime: Int = 0,
        steps: RealmList<Step> = realmListOf(),
        gdocs: String = "",
    ) : this() {
        this.id = id
        this.imageList = images
        this.title = title
        this.rtype = rtype
        this.cookingTime = cookingTime
        this.permanent = permanent
        this.fullObject = fullObject
        this.preparationTime = preparationTime
        this.steps = steps
        this.gdocs = gdocs
    }

    @PrimaryKey
    var id: String = ""
    var imageList: RealmList<Image> = realmListOf()
    var title: String = ""
    var rtype: String = ""
    var cookingTime = 0
    var permanent = true
    var fullObject = true
    var preparationTime = 0
    var steps: RealmList<Step> = realmListOf()
    var gdocs: String = ""
    var retailers: RealmList<Retailer> = realmListOf()
    var ingredients: RealmList<RecipeIngredient> = realmListOf()
    var activeTags: RealmList<String> = realmListOf()
    var activeTagsString: String = ""
    var authors: RealmList<Author> = realmListOf()
    var publishDates: RealmList<DateModel> = realmListOf()
    var specialText: String = ""
    var authorComment: String = ""
    var additionalTipp: String = ""
    var recipeNutrition: RecipeNutrition? = null
    var uid: String = ""
    var notes: String = ""
    var country: String = ""
    var creationDate: String = ""
    var updateDate: String = ""
    var sponsored: String = ""
    var sponsorTitle: String = ""
    var price = 0f
    var kcal = 0
    var favoriteCount = 0
    var trackingLink: String = ""
    var favoriteDate = 0
    var isFavorite = false
    var deleteDate = 0
    var isCurrent = false
    var isDeleted = false
    var ingredientTags: String = ""
    var feature: String = ""
    var drinkRecommendation: DrinkRecommendation? = null
    var kitchenAppliance: KitchenAppliance? = null
    var fixedPortionCount = 0
    var onlineOrderingIsActive = false
    var recipeRating: RecipeRating? = null
    var isWeeklySpecial = false
    var cookingUtensils: RealmList<CookingUtensil> = realmListOf()
    var isPaidRecipe = false

    /**
     * Copies the calories of the nutrition into the kcal field, which can be queried and sorted on.
     */
    fun updateSortingFields() {
        nutrition.calories.let {
            kcal = it.toInt()
        }
    }

    /**
     * Fields must be written in exactly the order Creator.createFromParcel reads them. Only these
     * ten fields cross the parcel; every other property comes back at its default.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        with(ImageRealmListParceler) { imageList.write(dest, flags) }
        writeString(title)
        writeString(rtype)
        writeInt(cookingTime)
        // Written as 1 or 0; the reader treats any non-zero value as true.
        writeInt(if (permanent) 1 else 0) // boolean value as int
        writeInt(if (fullObject) 1 else 0) // boolean value as int
        writeInt(preparationTime)
        with(StepRealmListParceler) { steps.write(dest, flags) }
        writeString(gdocs)
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class RecipePrice(var price: Float, var discountPrice: Float) {
        init {
            // Rounds to two decimals, e.g. 3.456 becomes "3.46" and then 3.46f. Locale.US keeps
            // the decimal point as '.', which toFloat needs to parse.
            this.price = "%.2f".format(Locale.US, price).toFloat()
            this.discountPrice = "%.2f".format(Locale.US, discountPrice).toFloat()
        }

        /**
         * Compares the rounded values, so prices differing by less than half a cent, such as 2.001
         * and 2.004, count as no discount.
         */
        fun hasDiscount() = this.price != this.discountPrice
    }

    class Creator : Parcelable.Creator<Recipe> {
        /**
         * Reads mirror writeToParcel one for one. The non-null assertions hold because those
         * fields are non-null Strings when written.
         */
        override fun createFromParcel(source: Parcel): Recipe = Recipe(
            source.readString()!!,
            ImageRealmListParceler.create(source),
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            permanent = source.readInt() != 0,
            fullObject = source.readInt() != 0,
            preparationTime = source.readInt(),
            steps = StepRealmListParceler.create(source),
            gdocs = source.readString()!!
        )

        override fun newArray(size: Int): Array<Recipe?> = arrayOfNulls(size)
    }
}
