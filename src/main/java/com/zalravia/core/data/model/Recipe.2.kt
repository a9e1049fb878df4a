package com.zalravia.core.data.model

import android.os.Parcelable
import com.google.gson.Gson
import com.zalravia.core.data.model.recipe.CookingUtensil
import com.zalravia.core.extension.countProductsNeeded
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.parcelize.Parcelize

@Parcelize
open class Recipe() : RealmObject, Parcelable {
    var id: String = ""
    var cookingTime: Int = 0
    var country: String = ""
    var creationDate: String = ""
    var publishDates: RealmList<DateModel> = realmListOf()
    var activeTags: RealmList<String> = realmListOf()
    var cookingUtensils: RealmList<CookingUtensil> = realmListOf()
    var authors: RealmList<Author> = realmListOf()
    var drinkRecommendation: DrinkRecommendation? = null
    var activeTagsString: String = ""
    var favoriteCount: Int = 0
    var favoriteDate: Long = 0
    var price: Float = 0.toFloat()
    var deleteDate: Long = 0
    var authorComment: String = ""
    var additionalTipp: String = ""

    private fun getTitleForSharingUrl(): String {
        return try {
            // Spaces become hyphens before encoding, so "Pasta Bake" gives "Pasta-Bake" rather
            // than "Pasta+Bake".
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
        // Orientation 1 selects the cover; any other value selects the last step image.
        return if(orientation == 1) getCoverImageUrl() else getLastStepImage()
    }

    fun getFavImageUrl(): String {
        return getImageByType("favorite")
    }

    fun getAuthor(): Author {
        // Falls back to an empty Author when the list is empty.
        return authors.firstOrNull() ?: Author()
    }

    fun getFavoriteCounterNormalized(): Int {
        return favoriteCount
    }

    /**
     * A JSON round trip through Gson builds a new Recipe with its own nested objects.
     */
    fun copy(): Recipe {
        val json = Gson().toJson(this, Recipe::class.java)
        return Gson().fromJson(json, Recipe::class.java)
    }

    fun createImageList(favImage: String, cover: String): RealmList<Image> {
        val coverImage = Image(url = cover, type = "cover")
        val favoriteImage = Image(url = favImage, type = "favorite")

        val images = realmListOf<Image>()
        images.add(coverImage)
        images.add(favoriteImage)
        return images
    }

    fun getBasicIngredients(): List<RecipeIngredient> {
        return getIngredientByType("basic")
    }

    /**
     * Counts publish dates still in the future, starting from 1. With three dates of which two lie
     * ahead, this returns 3; with none it returns 1.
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

    /**
     * Two recipes with the same id are equal, whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Recipe) other.id == id else super.equals(other)
    }

    /**
     * Sums package prices for one retailer. Ingredients with no product from retailerId add
     * nothing. With halfPrice, both totals are halved, e.g. 8.0 becomes 4.0.
     */
    private fun getTotalPrice(country: String, retailerId: String, portions: Int, checkIngredients: HashMap<String, Boolean>? = null, halfPrice: Boolean = false): RecipePrice {
        var totalPrice = 0.0f
        var totalOfferPrice = 0.0f

        getRegularIngredients().forEach { ingredient ->
            val ingredientId = ingredient.getIngredientIngredient().getId()

                // A null map prices every regular ingredient. Otherwise each ingredient goes
                // through containsKeyAndIsFalse.
                if (checkIngredients == null || containsKeyAndIsFalse(checkIngredients, ingredientId)) {
                    val product =
                        ingredient.getIngredientIngredient().getProducts().find { product -> product.getRetailer() == retailerId }

                    product?.let {
                        val packagesNeeded = it.countProductsNeeded(ingredient.getProductQuantity(country, portions))
                        totalPrice += (product.getPrice() * packagesNeeded).toFloat()

                        // Without an offer, the regular price also goes into the offer total, so
                        // both totals cover the same packages.
                        if (product.hasPriceOffer()) {
                            totalOfferPrice += (product.getPriceOffer() * packagesNeeded).toFloat()
                        } else {
                            totalOfferPrice += (product.getPrice() * packagesNeeded).toFloat()
                        }
                    }


            }
        }
        return RecipePrice(if (halfPrice) totalPrice / 2f else totalPrice, if (halfPrice) totalOfferPrice / 2f else totalOfferPrice)
    }
   }
