/*
 * Supplies the discovery tab's tiled sections as a single-emission flow, refetching from the web
 * service only when the cached list is unset, empty or stale, or a refresh is forced. The list and
 * its fetch time are instance fields, so the cache lasts only as long as this object does.
 */
package com.zalravia.discovery.domain

import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.discovery.TiledItem
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.DiscoverProvider
import unnamed.DiscoverService
import kotlinx.coroutines.flow.Flow
import unnamed.RecipeCache
import unnamed.UserDatabaseProvider
import kotlinx.coroutines.flow.flow

class DiscoverProviderImpl(
    private val recipeDatabase: RecipeCache,
    private val userDatabase: UserDatabaseProvider,
    private val webserviceDiscovery: DiscoverService
) : DiscoverProvider {

    /**
     * Starts at construction time, so the first age check counts from creation, but the lateinit
     * check still forces the first fetch.
     */
    private var lastFetchTime = System.currentTimeMillis()
    private lateinit var discoveryData: List<TiledItem>
    override suspend fun getDiscoveryTabData(shouldRefresh: Boolean): Flow<List<TiledItem>> = flow {
        val recentlyViewedItems = recipeDatabase.getLastViewedRecipes()

        // Cached data is reused for two hours unless a refresh is requested
        val canUseCache = ::discoveryData.isInitialized &&
            discoveryData.isNotEmpty() &&
            !shouldRefresh &&
            System.currentTimeMillis() - lastFetchTime <= 2.toDuration(DurationUnit.HOURS).inWholeMilliseconds

        if (!canUseCache) {
            val userProfile = userDatabase.get()
            val favoritesIds =
                if (userProfile.isLoggedIn()) null else userProfile.favoriteIds.take(25)
            discoveryData = webserviceDiscovery.getTiledItems(favoritesIds)
            lastFetchTime = System.currentTimeMillis()
        }

        // Needs at least two recently viewed recipes, so a single one adds no section.
        val finalRemoteContentList = if (recentlyViewedItems.size > 1) {
            val recentlyViewedTiledItem = TiledItem(
                "recently_viewed",
                DiscoveryListType.NO_MORE_BTN,
                "'Recently viewed'",
                "'Recently viewed'",
                null,
                recentlyViewedItems,
            )

            listOf(recentlyViewedTiledItem) + discoveryData
        } else {
            discoveryData
        }

        emit(finalRemoteContentList)
    }
}
