package com.zalravia.core.data.model

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.recipe.SimpleRecipeResponse
import com.zalravia.network.webservice.mealplanner.main.data.MealPlannerDaysResponse
import com.zalravia.network.webservice.recipes.data.RecipeResponse
import com.zalravia.network.webservice.recipes.data.toRealmObject
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList

/**
 * A recipe as the meal planner's endpoints send it: the recipe service's RecipeResponse (the same
 * fields, parsed with the recipe Gson), under the name the planner code imports.
 */
typealias MealplannerRecipeResponse = RecipeResponse

/** The stored recipes of these responses, in order. */
fun List<MealplannerRecipeResponse>.mapToRecipe(): RealmList<Recipe> = map { it.toRealmObject() }.toRealmList()

/** The same as the extension, in the form the older day mappers call. */
@JvmName("mapResponsesToRecipe")
fun mapToRecipe(responses: List<MealplannerRecipeResponse>): RealmList<Recipe> = responses.mapToRecipe()

/** Recipes of a plan's or template's days (id, title, type and times; the rest is fetched by id). */
@JvmName("mapSimpleToRecipe")
fun List<SimpleRecipeResponse>.mapToRecipe(): RealmList<Recipe> = map {
    Recipe(id = it.id, title = it.title, rtype = it.rtype, gdocs = it.gdocs, cookingTime = it.cookingTime, preparationTime = it.preparationTime)
}.toRealmList()

/** The days of the accounts/me/mealplans answer (none for null), curated days first. */
fun MealPlannerDaysResponse?.mapToMealPlannerDays(): List<MealPlannerDay> =
    this?.curatedEntries.orEmpty().map { MealPlannerDay(it.dateString, "", it.recipes.mapToRecipe(), it.creationType ?: "", it.title) } +
        this?.otherEntries.orEmpty().map { MealPlannerDay(it.date, it.presetId ?: "", it.recipes.mapToRecipe(), it.creationType ?: "", it.title ?: "") }
