package com.zalravia.mealplanner.fridgefinds.domain

import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.MealplannerRecipeResponse
import com.zalravia.core.data.model.Recipe

/**
 * The planner's fridge finds: ingredients by text, recipes by ingredients or ids, the last searched
 * ingredients. Implemented by FridgeFindsRepositoryImpl, used by the planner's FridgeFindsViewModel
 * (unnamed.FridgeFindsRepository is discovery's, on its own item types).
 */
interface FridgeFindsRepository {
    suspend fun clearFromRealmAllSearchedIngredients(): Boolean

    suspend fun getMealplannerRecipesByIngredients(ingredients: List<String>): List<MealplannerRecipeResponse>

    suspend fun getLastSearchedIngredients(): List<Ingredient>

    suspend fun getIngredientsByText(text: String): List<Ingredient>

    suspend fun getRecipesById(ids: List<String>): List<Recipe>

    suspend fun setLastSearchIngredient(ingredientId: String): Boolean
}
