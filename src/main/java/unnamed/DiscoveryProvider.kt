package unnamed

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.discovery.TiledItem
import kotlinx.coroutines.flow.Flow

/**
 * The meal planner discovery's data: the tiled lists, a list's recipes, the favorite ids, saving
 * picked recipes as favorites and the planner subscription state. Implemented by
 * mealplanner/discovery/domain/DiscoverProviderImpl.
 */
interface DiscoveryProvider {
    suspend fun getDiscoveryTabData(): Flow<List<TiledItem>>

    suspend fun getRecipesByListId(listId: String, searchQuery: String?): Flow<List<Recipe>>

    suspend fun getFavoriteRecipesIds(): Flow<List<String>>

    suspend fun saveFavorites(recipes: List<Recipe>)

    suspend fun subscriptionState(): Flow<Boolean>
}
