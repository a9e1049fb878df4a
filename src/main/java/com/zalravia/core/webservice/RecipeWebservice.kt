/*
 * Declares the suspend calls the app uses to load discovery recipes, ingredients, tag groups,
 * fridge-finds settings and account pages, and to redeem codes and update recipe counts. Results
 * come back as parsed models, and some of them are nullable.
 */
package com.zalravia.core.webservice

import com.google.gson.Gson
import com.zalravia.core.data.model.FridgeFindsSearchSettingResponse
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.MealplannerRecipeResponse
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.favorite.MatchGameRecipe
import unnamed.DailyRecipesResult
import unnamed.RecipeResult
import unnamed.RedeemResult

interface RecipeWebservice {
    /**
     * All five arguments are required, so callers pass the store and filter strings and the
     * premium, alcohol and exclusive-recipe flags on every call.
     */
    suspend fun getDiscoveryRecipes(
        store: String,
        recipeFilter: String,
        isPremium: Boolean,
        excludeAlcohol: Boolean,
        isExclusiveRecipeEnabled: Boolean
    ): DailyRecipesResult
    /**
     * The result is nullable, so callers must handle null separately from an empty list.
     */
    suspend fun getIngredients(): List<Ingredient>?
    suspend fun getRecipes(ids: List<String>? = null, uids:List<String>?=null, hasIngredients: Boolean): RecipeResult
    suspend fun updateRecipeCounts(recipeIds: List<String>, increase: Boolean)
    suspend fun getMatchGameRecipes(tags: List<String>): List<MatchGameRecipe>
    suspend fun searchIngredients(term: String): List<Ingredient>
    /**
     * Like getIngredients but unlike searchIngredients, this can return null, so callers need a
     * null check as well as an empty check.
     */
    suspend fun getIngredientsByIds(ids: List<String>, lang: String): List<Ingredient>?

    suspend fun redeemCode(code: String): RedeemResult
    suspend fun getFridgeFindsSearchSettings(region: String?): FridgeFindsSearchSettingResponse?
    suspend fun getTagGroups(): List<TagGroup>?
    suspend fun getPopularIngredients(): List<Ingredient>
    /** The recipes with any of these ingredients (the planner's fridge finds). */
    suspend fun getMealplannerRecipes(ingredientIds: List<String>): List<MealplannerRecipeResponse>
    /** getRecipes by ids as a list, empty on failure (the planner's fridge finds). */
    suspend fun getRecipesByIds(ids: List<String>, hasIngredients: Boolean): List<Recipe>
    /**
     * Returns a type nested in WebserviceAccount and is paged by the page number.
     */
    suspend fun getAccountPage(page: Int): WebserviceAccount.IngredientSearchResult
    fun getGson(): Gson

}
