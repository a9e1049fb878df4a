/*
 * Recipe is a recipe record stored with Realm, serialized with Gson (each list through
 * RealmListJsonAdapter) and passed between components as a Parcelable. Images are looked up by a
 * type string in imageList, and ingredients by their ingredient's typ. Prices come from
 * getPriceForFirstRetailer, which picks a retailer and hands it to getTotalPrice; that method sums
 * the matching products of the regular ingredients into a rounded RecipePrice. The parcel carries
 * only the constructor properties, in one fixed order shared by writeToParcel and Creator.
 * Equality and hashing depend on id alone.
 */
package com.zalravia.core.data.model

import android.os.Parcel
import android.text.format.DateUtils
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.JsonAdapter
import com.zalravia.core.data.model.recipe.CookingUtensil
import com.zalravia.core.extension.countProductsNeeded
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

/**
 * Only these constructor properties go through the parcel, so after createFromParcel every
 * property declared in the body is back at its default value.
 */
public open class Recipe(
    @PrimaryKey
    public open var id: String = "",
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var imageList: RealmList<Image> = realmListOf(),
    public open var title: String = "",
    public open var rtype: String = "",
    public open var cookingTime: Int = 0,
    public open var permanent: Boolean = false,
    public open var fullObject: Boolean = false,
    public open var preparationTime: Int = 0,
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var steps: RealmList<Step> = realmListOf(),
    public open var gdocs: String = ""
) : RealmObject, Parcelable {

    /**
     * From here on the properties are stored by Realm and read by Gson but are never written to
     * the parcel.
     */
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var retailers: RealmList<Retailer> = realmListOf()
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var ingredients: RealmList<RecipeIngredient> = realmListOf()
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var activeTags: RealmList<String> = realmListOf()
    public open var activeTagsString: String = ""
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var authors: RealmList<Author> = realmListOf()
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var publishDates: RealmList<DateModel> = realmListOf()
    public open var specialText: String = ""
    public open var authorComment: String = ""
    public open var additionalTipp: String = ""
    public open var recipeNutrition: RecipeNutrition? = null
    public open var uid: String = ""
    public open var notes: String = ""
    public open var country: String = ""
    public open var creationDate: String = ""
    public open var updateDate: String = ""
    public open var sponsored: String = ""
    public open var sponsorTitle: String = ""
    public open var price: Float = 0.0f
    public open var kcal: Int = 0
    public open var favoriteCount: Int = 0
    public open var trackingLink: String = ""
    public open var favoriteDate: Long = 0
    public open var isFavorite: Boolean = false
    public open var deleteDate: Long = 0
    public open var isCurrent: Boolean = false
    public open var isDeleted: Boolean = false
    public open var ingredientTags: String = ""
    public open var feature: String = ""
    public open var drinkRecommendation: DrinkRecommendation? = null
    public open var kitchenAppliance: KitchenAppliance? = null
    public open var fixedPortionCount: Int = 0
    public open var onlineOrderingIsActive: Boolean = false
    public open var recipeRating: RecipeRating? = null
    public open var isWeeklySpecial: Boolean = false
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var cookingUtensils: RealmList<CookingUtensil> = realmListOf()
    public open var isPaidRecipe: Boolean = false
    /** The recipe's sponsored ingredients with their sponsor's images (the recipe detail shows those). */
    @field:JsonAdapter(RealmListJsonAdapter::class)
    public open var sponsoredIngredients: RealmList<SponsoredIngredient> = realmListOf()

    /**
     * The write order must match the read order in Creator.createFromParcel exactly, because a
     * Parcel has no field names; swapping two writes would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        with(ImageRealmListParceler) { imageList.write(parcel, flags) }
        parcel.writeString(title)
        parcel.writeString(rtype)
        parcel.writeInt(cookingTime)
        // Booleans are written as 1 or 0, and Creator turns any non-zero int back into true.
        parcel.writeInt(if (permanent) 1 else 0)
        parcel.writeInt(if (fullObject) 1 else 0)
        parcel.writeInt(preparationTime)
        with(StepRealmListParceler) { steps.write(parcel, flags) }
        parcel.writeString(gdocs)
    }

    /**
     * Copies the calories of the nutrition into the kcal field, which can be queried and sorted on.
     */
    fun updateSortingFields() {
        recipeNutrition?.calories?.let {
            // When the nutrition or its calories are null, kcal keeps whatever value it already
            // had.
            kcal = it.toInt()
        }
    }

    private fun getTitleForSharingUrl(): String {
        return try {
            // Spaces become hyphens before URL encoding, so "Pasta al Forno" gives
            // "Pasta-al-Forno", and any other reserved characters are percent-encoded; on an
            // encoding failure the title part is "-".
            URLEncoder.encode(title.replace(" ", "-"), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            "-"
        }

    }

    fun getCoverImageUrl(): String {
        return getImageByType("cover")
    }

    fun getBlurredImageUrl(): String {
        return getImageByType("blurred")
    }

    fun getCoverImageByOrientation(orientation: Int):String{
        // An orientation of 1 gives the cover image, and every other value gives the last step's
        // image.
        return if(orientation == 1) getCoverImageUrl() else getLastStepImage()
    }

    /**
     * Step images are typed by their two-digit number ("01", "02" ...).
     */
    fun getStepImage(nr: Int): String {
        // Numbers below ten get a leading zero: 3 looks up type "03" and 12 looks up type "12".
        return getImageByType(if (nr < 10) "0$nr" else "$nr")
    }

    /**
     * The image list holds the cover, the favorite and the blurred image besides one image per
     * step, so the last step is the list size minus three.
     */
    fun getLastStepImage(): String {
        return getStepImage(imageList.size - 3)
    }

    fun getFavImageUrl(): String {
        return getImageByType("favorite")
    }

    fun getAuthor(): Author {
        // With no authors a new default Author is returned, and it is not added to the list.
        return authors.firstOrNull() ?: Author()
    }

    fun getFavoriteCounterNormalized(): Int {
        return favoriteCount
    }

    fun copy(): Recipe {
        // The copy is a round trip through JSON, so only properties that Gson writes and reads
        // again reach the new object, and the cost grows with every list the recipe holds.
        val json = Gson().toJson(this, Recipe::class.java)
        return Gson().fromJson(json, Recipe::class.java)
    }

    /**
     * The recipe's own imageList is left untouched; the caller gets a new list with the cover
     * image first and the favorite image second.
     */
    fun createImageList(favImage: String, cover: String): RealmList<Image> {
        val coverImage = Image(url = cover, type = "cover")
        val favoriteImage = Image(url = favImage, type = "favorite")

        val images = realmListOf<Image>()
        images.add(coverImage)
        images.add(favoriteImage)
        return images
    }

    fun getRegularIngredients(): List<RecipeIngredient> {
        return getIngredientByType("regular")
    }

    fun getBasicIngredients(): List<RecipeIngredient> {
        return getIngredientByType("basic")
    }

    /**
     * Counting starts at 1 and adds one for each publish date still in the future. With three
     * dates, two of them ahead, the result is 3; with none ahead it is 1.
     */
    fun daysLeft(): Int {
        var daysLeft = 1
        if (!publishDates.isEmpty()) {
            for (date in publishDates) {
                if (date.getDateInMillis() > System.currentTimeMillis()) {
                    daysLeft++
                }
            }
        }

        return daysLeft

    }

    /** True when one of the publish dates falls on today. */
    fun isToday(): Boolean = publishDates.any { DateUtils.isToday(it.getDateInMillis()) }

    /**
     * Two recipes are equal whenever their ids match, even if every other field differs. This is
     * also true of two recipes that both keep the default "" id. hashCode uses the same id so the
     * two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Recipe) other.id == id else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * For each regular ingredient that passes the check, the first product whose retailer equals
     * retailerId is priced, and ingredients with no such product add nothing. The package count is
     * multiplied by the price for the total, and by the offer price, or the normal price when
     * there is no offer, for the discount total. For example, a price of 1.5 with an offer of 1.0
     * and two packages adds 3.0 and 2.0.
     */
    private fun getTotalPrice(country: String, retailerId: String, portions: Int, checkIngredients: HashMap<String, Boolean>? = null, halfPrice: Boolean = false): RecipePrice {
        var totalPrice = 0.0f
        var totalOfferPrice = 0.0f

        getRegularIngredients().forEach { ingredient ->
            val ingredientId = ingredient.ingredientIngredient.id

                // A null map prices every ingredient. A non-null map prices only the ids it maps
                // to false, so any id missing from the map is skipped.
                if (checkIngredients == null || containsKeyAndIsFalse(checkIngredients, ingredientId)) {
                    val product =
                        ingredient.ingredientIngredient.products.find { product -> product.retailer == retailerId }

                    product?.let {
                        val packagesNeeded = it.countProductsNeeded(ingredient.getProductQuantity(country, portions))
                        totalPrice += (product.price * packagesNeeded).toFloat()

                        if (product.hasPriceOffer()) {
                            totalOfferPrice += (product.priceOffer * packagesNeeded).toFloat()
                        } else {
                            totalOfferPrice += (product.price * packagesNeeded).toFloat()
                        }
                    }


            }
        }
        // halfPrice halves both sums, and RecipePrice then rounds them to two decimals.
        return RecipePrice(if (halfPrice) totalPrice / 2f else totalPrice, if (halfPrice) totalOfferPrice / 2f else totalOfferPrice)
    }

    /**
     * The price at the first retailer the country has (getRetailers answers them by country), for
     * two portions as the old Java model priced it; without one, only products of no retailer count.
     */
    fun getPriceForFirstRetailer(country: String, getRetailers: (String) -> List<Retailer>, halfPrice: Boolean = false): RecipePrice {
        // With no retailer for the country, retailerId is "", so only products whose retailer is
        // "" are matched.
        val retailer = getRetailers(country).firstOrNull()
        return getTotalPrice(country, retailer?.id ?: "", 2, halfPrice = halfPrice)
    }

    data class RecipePrice(var price: Float, var discountPrice: Float) {
        init {
            // Formatting with Locale.US always gives "." as the decimal separator, which toFloat
            // can parse; for example 3.456 becomes "3.46" and then 3.46.
            this.price = "%.2f".format(Locale.US, price).toFloat()
            this.discountPrice = "%.2f".format(Locale.US, discountPrice).toFloat()
        }

        /**
         * Both values are compared after rounding, so an offer price that rounds to the normal
         * price does not count as a discount.
         */
        fun hasDiscount() = this.price != this.discountPrice
    }

    override fun describeContents(): Int = 0

    /**
     * Reads follow the order of writeToParcel. A null string in the parcel makes the !! throw
     * instead of building a recipe.
     */
    class Creator : Parcelable.Creator<Recipe> {
        override fun createFromParcel(parcel: Parcel): Recipe {
            return Recipe(
                parcel.readString()!!,
                ImageRealmListParceler.create(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                StepRealmListParceler.create(parcel),
                parcel.readString()!!
            )
        }

        /**
         * The array starts with every slot null; the platform fills it as it reads.
         */
        override fun newArray(size: Int): Array<Recipe?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Recipe> = Creator()

        //IMAGES
        const val IMAGE_EXTRA_SMALL = 1
        const val IMAGE_SMALL = 2
        const val IMAGE_BIG = 3
        //TAGS
        const val TAG_BEEF = "main_ingredient_beef"
        const val TAG_FISH = "main_ingredient_fish"
        const val TAG_PORK = "main_ingredient_pork"
        const val TAG_POULTRY = "main_ingredient_chicken"
        const val TAG_LAMB = "main_ingredient_lamb"
        const val TAG_GAME = "main_ingredient_game"
        const val TAG_DESSERT = "dessert"
        const val TAG_DRINK = "drink"
        const val TAG_DRINK_FRIDAY = "drink_friday"
        const val TAG_SWEET_SURPRISE = "sweet_surprise"
        const val TAG_EASY = "cooking_time_under_20"
        const val TAG_FREEZER_FRIENDLY = "freezer_friendly"
        const val TAG_SEAFOOD = "main_ingredient_seafood"
        //TYPES
        const val TYPE_BEEF = "Beef"
        const val TYPE_FISH = "Fish"
        const val TYPE_VEGGIE = "Veggie"
        const val TYPE_PORK = "Pork"
        const val TYPE_LAMB = "Lamb"
        const val TYPE_GAME = "Game"
        const val TYPE_SEAFOOD = "Seafood"
        const val TYPE_VEGAN = "Vegan"
        const val TYPE_POULTRY = "Poultry"
        //STANDARD SORT
        const val SORT_CALORIES = "calories"
        const val SORT_RECENT = "recent"
        const val SORT_LIKES = "likes"

        /**
         * Most KEY_ values equal property names of this class, such as id, rtype, uid and
         * favoriteDate.
         */
        const val KEY_ID = "id"
        const val KEY_RTYPE = "rtype"
        const val KEY_SPECIAL = "special"
        const val KEY_CUSTOM = "custom"
        const val KEY_FULL_OBJECT = "fullObject"
        const val KEY_UID = "uid"
        const val KEY_FAVORITE_DATE = "favoriteDate"
        const val KEY_FAVORITE_COUNT = "favoriteCount"
        const val KEY_IS_FAVORITE = "isFavorite"
        const val KEY_DELETE_DATE = "deleteDate"
        const val KEY_IS_CURRENT = "isCurrent"
        const val KEY_IS_DELETED = "isDeleted"
        const val KEY_FRIDGE_FINDS_ID = "isFridgeFindsPreview"

        const val VALUE_DARK = "dark"
    }

    // True only when the key is present and mapped to false; a null value counts as false.
    private fun containsKeyAndIsFalse(checkIngredients: HashMap<String, Boolean>, key: String): Boolean {
        // For the map {a: false, b: true}, key a gives true, key b gives false, and an absent key
        // c gives false.
        return if (checkIngredients.containsKey(key)) {
            !(checkIngredients[key] ?: false)
        } else {
            false
        }
    }

    private fun getImageByType(type: String): String {
        // The first image of the matching type wins, and its urlWithKey is returned rather than
        // the plain url; "" is returned when no image has that type.
        return this.imageList.find { it.type == type }?.urlWithKey ?: ""
    }

    /**
     * The result is a new list in the recipe's ingredient order, with only the ingredients whose
     * own ingredient typ equals the given type.
     */
    private fun getIngredientByType(type: String) =
        this.ingredients.filter { it.ingredientIngredient.typ == type }

    /** The recipe's web path, "/recipe/<title>/<uid>", as the deep links read it (the uid two segments after "recipe"). */
    val sharingDesktopUrl: String
        get() = "/recipe/" + getTitleForSharingUrl() + "/" + uid

    /** The weekly special's pin image (its image of type "special"), or "" without one. */
    val specialImageUrl: String
        get() = getImageByType("special")
}
