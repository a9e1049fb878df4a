/*
 * Serves fridge-finds ingredient data by combining a remote recipe webservice with a local cache
 * of recently searched ingredients. Search settings are requested with "de" and kept in memory,
 * and popular items come from their first suggestion list. The recent list is read sorted by
 * position, the new entry goes to the front, duplicates are dropped, it is trimmed, and the list
 * is saved back. Cache work runs on the injected dispatcher, which defaults to IO.
 */
package com.zalravia.discovery.fridgefinds.domain

import com.zalravia.core.data.model.FridgeFindsSearchSettingResponse
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.webservice.RecipeWebservice

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.FridgeFindsItem
import unnamed.FridgeFindsRepository
import unnamed.RecipeCache

class FridgeFindsRepositoryImpl (
    private val recipeDatabase: RecipeCache,
    private val api: RecipeWebservice,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FridgeFindsRepository {

    /**
     * Held in memory for this instance; a null response leaves it null, so the next call asks the
     * webservice again.
     */
    private var searchSettings: FridgeFindsSearchSettingResponse? = null

    override suspend fun getSearchRecommendations(): FridgeFindsSearchSettingResponse? {
        if (searchSettings == null) {
            searchSettings =  api.getFridgeFindsSearchSettings("de")
        }
        return searchSettings
    }

    override suspend fun clearFromRealmAllSearchedIngredients():Boolean {
        return withContext(dispatcher) {
            recipeDatabase.clearLastSearched()
            true
        }
    }

    override suspend fun getSuggestedItems(term: String): List<FridgeFindsItem.Ingredient> {
        return api.searchIngredients(term).map { ingredient ->
            FridgeFindsItem.Ingredient(id = ingredient.id, name = ingredient.title, imageUrl = ingredient.imageUrl)
        }
    }

    override suspend fun getPopularItems(): List<FridgeFindsItem.Ingredient> {
        // Only the first suggestion list is used; missing settings or lists give an empty list,
        // and a null image URL becomes "".
        return getSearchRecommendations()?.ingredientSuggestionLists?.firstOrNull()?.ingredientSuggestions?.map {
            FridgeFindsItem.Ingredient(id = it.id, name = it.title, imageUrl = it.imageUrl ?: "", isSelected = false)
        } ?: emptyList()
    }

    override suspend fun getLastSearchedItems(): List<FridgeFindsItem.Ingredient> = withContext(dispatcher) {
        getLastSearchedItemsSortedByPosition().map { lastSearchedIngredient ->
            FridgeFindsItem.Ingredient(id = lastSearchedIngredient.id, name =  lastSearchedIngredient.title, imageUrl = lastSearchedIngredient.imageUrl)
        }
    }

    override suspend fun setLastSearchedItem(entry: FridgeFindsItem.Ingredient): Boolean = withContext(dispatcher) {
        val itemsMutable = getLastSearchedItemsSortedByPosition().toMutableList()
        // Dropping any entry with the same id first means a searched-again ingredient moves to the
        // front instead of appearing twice.
        itemsMutable.removeIf { it.id == entry.id }
        itemsMutable.add(0, LastSearchedIngredient().apply {
            id = entry.id
            position = 0
            title = entry.name
            imageUrl = entry.imageUrl
        })
        // With six stored and a new id, the list holds seven, so index 6, the last after sorting,
        // is dropped.
        if (itemsMutable.size > 6) {
            itemsMutable.removeAt(6)
        }
        recipeDatabase.saveLastSearchedIngredients(itemsMutable)
        true
    }

    private suspend fun getLastSearchedItemsSortedByPosition(): List<LastSearchedIngredient> = withContext(dispatcher) {
        val itemsMutable = recipeDatabase.getLastSearchedIngredients().toMutableList()
        // Lists of zero or one item are already in order.
        if (itemsMutable.size > 1) {
            itemsMutable.sortWith(PositionComparator())
        }
        itemsMutable
    }
}
