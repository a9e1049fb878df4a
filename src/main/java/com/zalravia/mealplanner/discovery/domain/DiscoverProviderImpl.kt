/*
 * Supplies the meal planner's discovery screen with tiled recipe lists, the recipes of one list,
 * favorite ids and subscription state. getDiscoveryTabData keeps fetched tiles in memory together
 * with their fetch time and refetches them when they are missing, empty or stale. It also puts a
 * recently viewed tile in front, built from the recipe cache. Favorites are read and written
 * through the collection repository, and saving runs on the injected dispatcher.
 */
package com.zalravia.mealplanner.discovery.domain

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.discovery.TiledItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.CollectionRepository
import unnamed.DiscoverService
import unnamed.DiscoveryProvider
import unnamed.RecipeCache
import unnamed.UserDatabaseProvider
import unnamed.WebserviceSubscription

class DiscoverProviderImpl(
    private val favoriteRepository: CollectionRepository,
    private val recipeDatabase: RecipeCache,
    private val userDatabase: UserDatabaseProvider,
    private val webserviceMealPlannerSubscription: WebserviceSubscription,
    private val webserviceDiscovery: DiscoverService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DiscoveryProvider {

    /**
     * Set at construction, but it does not matter before the first fetch, because the
     * uninitialized check forces that fetch anyway.
     */
    private var lastFetchTime = System.currentTimeMillis()
    /**
     * Kept for the provider's lifetime, so later collections reuse the same tiles.
     */
    private lateinit var discoveryData: List<TiledItem>

    override suspend fun getDiscoveryTabData(): Flow<List<TiledItem>> =
        flow {
            // Read on every collection, even when tiles come from memory, so the recently viewed
            // tile stays current.
            val lastViewedRecipes = recipeDatabase.getLastViewedRecipes().toList()
            // Cached discovery data is reused for up to two hours
            if (!::discoveryData.isInitialized || discoveryData.isEmpty() ||
                (System.currentTimeMillis() - lastFetchTime) > 2.toDuration(DurationUnit.HOURS).inWholeMilliseconds
            ) {
                // The two-hour limit is 7,200,000 ms: a gap of 7,200,001 ms refetches, while
                // exactly 7,200,000 ms reuses the cached tiles.
                val user = userDatabase.get()
                // Logged-out users send up to 25 locally stored favorites
                discoveryData = webserviceDiscovery.getTiledItems(
                    if (user.isLoggedIn()) null else user.favoriteIds.take(25)
                )
                // Updated only after getTiledItems returns, so a throwing fetch leaves the old
                // data and timestamp in place.
                lastFetchTime = System.currentTimeMillis()
            }
            // A single viewed recipe gets no tile; two or more are needed.
            val result = if (lastViewedRecipes.size > 1) {
                listOf(
                    TiledItem(
                        "recently_viewed",
                        DiscoveryListType.NO_MORE_BTN,
                        "'Recently viewed'",
                        "'Recently viewed'",
                        null,
                        lastViewedRecipes
                    )
                ) + discoveryData
            } else {
                discoveryData
            }

            emit(result)
        }

    override suspend fun getRecipesByListId(listId: String, searchQuery: String?): Flow<List<Recipe>> =
        flow {
            // Favorite ids are sent only for logged-out users with a non-empty query; a null or
            // empty query sends null.
            val user = userDatabase.get()
            // The list is read as /discovery/list/<listId>/<searchQuery>.
            val result = webserviceDiscovery.getTiledItem(
                type = listId,
                id = searchQuery,
                favoriteIds = if (user.isLoggedIn() || searchQuery.isNullOrEmpty()) {
                    null
                } else {
                    user.favoriteIds.take(25)
                }
            )
            // A null response emits an empty list instead of failing.
            emit(result?.recipes ?: listOf())
        }

    override suspend fun getFavoriteRecipesIds(): Flow<List<String>> {
        val favorites = favoriteRepository.observeFavoriteRecipes(true)
        // Each list the repository emits is mapped to ids in the same order.
        return favorites.transform { recipes ->
            emit(recipes.map { it.id })
        }
    }

    override suspend fun saveFavorites(recipes: List<Recipe>) {
        withContext(dispatcher) {
            // Iterates over a copy, so the caller's list is not traversed directly while favorites
            // are added.
            ArrayList(recipes).forEach {
                favoriteRepository.addFavorite(it, fromMealPlanner = true)
            }
        }
    }

    override suspend fun subscriptionState(): Flow<Boolean> {
        return webserviceMealPlannerSubscription.getSubscribedState()
    }
}
