/*
 * Serves discovery search by handing each request to the discovery API. Page searches run in the
 * caller's coroutine context. Lookups of search-term hits switch to the IO dispatcher first.
 */
package com.zalravia.mealplanner.discovery.search.domain

import com.zalravia.network.webservice.mealplanner.discovery.data.DiscoverySearchResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DiscoveryApi
import unnamed.DiscoverySearchProvider
import unnamed.DiscoverySearchQuery
import unnamed.MealPlannerSubscription
import unnamed.RecipeApi
import unnamed.SearchResult

class DiscoverySearchProviderImpl(
    private val discoveryApi: DiscoveryApi,
    private val recipeApi: RecipeApi,
    private val webserviceMealPlannerSubscription: MealPlannerSubscription,
) : DiscoverySearchProvider {
    override suspend fun searchRecipes(query: DiscoverySearchQuery, page: Int): SearchResult {
        return discoveryApi.searchRecipes(query, page)
    }

    override suspend fun getSearchTermHits(searchTerm: String): DiscoverySearchResponse {
        // Only this call is moved to Dispatchers.IO; searchRecipes keeps whatever context its
        // caller uses.
        return withContext(Dispatchers.IO) {
            discoveryApi.getSearchTermHits(searchTerm)
        }
    }
}
