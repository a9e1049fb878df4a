/*
 * Suspending operations for the ingredient search. One reads the search setting. Three read
 * ingredient rows: suggestions for a term, popular ingredients and the last searched ones. The
 * last two write to the store of searched ingredients, one clearing it and one adding an entry.
 */
package unnamed

import com.zalravia.core.data.model.FridgeFindsSearchSettingResponse

/** Fridge finds' ingredient search and last searched ingredients. */
interface FridgeFindsRepository {
    suspend fun getSearchRecommendations(): FridgeFindsSearchSettingResponse?
    suspend fun clearFromRealmAllSearchedIngredients(): Boolean
    suspend fun getSuggestedItems(term: String): List<FridgeFindsItem.Ingredient>
    suspend fun getPopularItems(): List<FridgeFindsItem.Ingredient>
    suspend fun getLastSearchedItems(): List<FridgeFindsItem.Ingredient>
    suspend fun setLastSearchedItem(entry: FridgeFindsItem.Ingredient): Boolean
}
