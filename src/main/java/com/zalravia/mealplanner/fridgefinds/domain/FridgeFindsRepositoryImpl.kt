/*
 * Serves the fridge-finds feature by reading ingredients and a recent-search history from the
 * local store, and by fetching recipes through the web service. Reads and writes run on the
 * injected dispatcher, which defaults to IO. The history is kept most recent first: it is read in
 * position order and rewritten whole on each save.
 */
package com.zalravia.mealplanner.fridgefinds.domain

import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.MealplannerRecipeResponse
import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zalravia.core.webservice.RecipeWebservice as RecipeApi
import unnamed.RecipeCache as MealPlannerConfig
import unnamed.TextNormalizer

class FridgeFindsRepositoryImpl(
    private val recipeDatabase: MealPlannerConfig,
    private val api: RecipeApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FridgeFindsRepository {

    override suspend fun clearFromRealmAllSearchedIngredients() = withContext(dispatcher) {
        recipeDatabase.clearLastSearched()
        true
    }

    /**
     * Unlike the other calls, this one runs on the caller's context rather than on the dispatcher.
     */
    override suspend fun getMealplannerRecipesByIngredients(ingredients: List<String>): List<MealplannerRecipeResponse> = api.getMealplannerRecipes(ingredients)

    override suspend fun getLastSearchedIngredients(): List<Ingredient> = withContext(dispatcher) {
        // History order drives the result, so the output follows position order, not store order.
        val lastSearchedIngredientsSortedByPosition = getLastSearchedIngredientsSortedByPosition()
        val lastSearchedIngredientsId = lastSearchedIngredientsSortedByPosition.map { it.id }
        val allIngredients = recipeDatabase.getIngredients().toList()
        //Get filtered ingredients
        lastSearchedIngredientsId.mapNotNull { lastId -> allIngredients.firstOrNull { it.id == lastId } }
    }

    override suspend fun getIngredientsByText(text: String) = withContext(dispatcher) {
        recipeDatabase.getIngredients().toList().filter {
            matchesSearchText(it, text)
        }
    }

    override suspend fun getRecipesById(ids: List<String>): List<Recipe> = withContext(dispatcher) {
        api.getRecipesByIds(ids, true)
    }

    /**
     * Save an ingredient as the last searched ingredient
     */
    override suspend fun setLastSearchIngredient(ingredientId: String): Boolean {
        return withContext(dispatcher) {
            val result = getLastSearchedIngredientsSortedByPosition().toMutableList()
            // Removing an existing entry first moves a repeated search to the front instead of
            // listing it twice.
            result.removeAll { it.id == ingredientId }
            result.add(0, LastSearchedIngredient().apply { this.id = ingredientId })

            //Only hold the 19 most recent items
            if (result.size > 19) result.removeAt(19)

            recipeDatabase.saveLastSearchedIngredients(result)
            true
        }
    }

    private suspend fun getLastSearchedIngredientsSortedByPosition(): List<LastSearchedIngredient> =
        withContext(dispatcher) { recipeDatabase.getLastSearchedIngredients().toList().sortedBy { it.position } }

    private fun matchesSearchText(ingredient: Ingredient, searchText: String): Boolean {
        val singleTitle: String = ingredient.numberTitle?.singular ?: ""
        val pluralTitle: String = ingredient.numberTitle?.plural ?: ""
        // Singular and plural titles are split into words, so "tom" matches "Cherry tomatoes"
        // through the word "tomatoes".
        val titleList = singleTitle.split(" ") + pluralTitle.split(" ")
        return titleList.any { TextNormalizer.normalize(it).contains(TextNormalizer.normalize(searchText)) }
    }
}
