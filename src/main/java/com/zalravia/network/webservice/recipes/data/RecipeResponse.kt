/*
 * Holds one recipe as plain data, combining nested response types for steps, retailers,
 * ingredients, author, drink recommendation, kitchen appliance and cooking utensils with core
 * model types for images, nutrition and rating.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.RecipeNutrition
import com.zalravia.core.data.model.RecipeRating
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also emits a no-argument JVM constructor, and every
 * property is a var that can be set after construction. Absent values become empty strings, zero,
 * empty lists or null, while permanent and fullObject start true. lastStepImage is nullable but
 * defaults to an empty string, so readers must handle both. Creation and update times are Date
 * objects, but favoriteDate and deleteDate are Long values starting at 0.
 */
data class RecipeResponse(
    var id: String = "",
    var imageList: List<Image> = emptyList(),
    var title: String = "",
    var rtype: String = "",
    var cookingTime: Int = 0,
    var permanent: Boolean = true,
    var fullObject: Boolean = true,
    var preparationTime: Int = 0,
    var steps: List<StepResponse> = emptyList(),
    var gdocs: String = "",
    var retailers: List<RetailerResponse> = emptyList(),
    var ingredients: List<RecipeIngredientResponse> = emptyList(),
    var activeTags: List<String> = emptyList(),
    var activeTagsString: String = "",
    var author: AuthorResponse? = null,
    var publishDates: List<Date> = emptyList(),
    var specialText: String = "",
    var authorComment: String = "",
    var additionalTipp: String = "",
    var recipeNutrition: RecipeNutrition? = null,
    var uid: String = "",
    var notes: String = "",
    var country: String = "",
    var creationDate: Date? = null,
    var updateDate: Date? = null,
    var sponsorName: String = "",
    var sponsorTitle: String = "",
    var price: Float = 0f,
    var kcal: Int = 0,
    var favoriteCount: Int = 0,
    var trackingLink: String = "",
    var favoriteDate: Long = 0L,
    var isFavorite: Boolean = false,
    var deleteDate: Long = 0,
    var isCurrent: Boolean = false,
    var isDeleted: Boolean = false,
    var ingredientTags: String = "",
    var feature: String = "",
    var drinkRecommendation: DrinkRecommendationResponse? = null,
    var kitchenAppliance: KitchenApplianceResponse? = null,
    var fixedPortionCount: Int = 0,
    var onlineOrderingIsActive: Boolean = false,
    var recipeRating: RecipeRating? = null,
    var isPaidRecipe: Boolean = false,
    var isWeeklySpecial: Boolean = false,
    var cookingUtensils: List<CookingUtensilResponse> = emptyList(),
    var lastStepImage: String? = ""
)
