/*
 * Backs the author screen for one recipe. It looks the recipe up by id, takes its author, or a
 * default Author when either is missing, and exposes search results filtered by that author's id
 * as cached paging data. At construction it emits the recipe once through an event flow that is
 * read as LiveData. It also forwards author and app-section tracking calls. Property initializers
 * run top to bottom, so currentRecipe and author are set before the pager or the init block use
 * them.
 */
package com.zalravia.app.zalravia.recipedetails.author

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Author
import com.zalravia.core.data.model.Filter
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.repository.UserRepository
import com.zalravia.discovery.search.domain.DiscoverySearchPagingSource
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.DiscoverySearchProvider
import unnamed.MutableEventFlow
import unnamed.RecipeRepository
import unnamed.Query
import unnamed.SubscriptionRepository
import androidx.lifecycle.ViewModel

class AuthorViewModel(
    private val analytics: Analytics,
    discoverySearchProvider: DiscoverySearchProvider,
    recipeId: String,
    private val recipeRepository: RecipeRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Assigned directly to a LiveData-typed property, so callers observe emissions only through
     * recipeLiveData and cannot emit themselves.
     */
    private val mutableRecipe = MutableEventFlow<Recipe>()
    val recipeLiveData: LiveData<Recipe> = mutableRecipe

    /**
     * The lookup can yield null, as the safe calls below show; nothing here waits or retries.
     */
    val currentRecipe = recipeRepository.getRecipe(recipeId)
    /**
     * When the recipe or its author is absent, a default Author is used, so the author filter then
     * carries that default object's id.
     */
    private val author = currentRecipe?.getAuthor() ?: Author()

    /**
     * Pages hold 25 items; cachedIn keeps loaded pages in viewModelScope so new collectors reuse
     * them until the ViewModel is cleared.
     */
    val pagingData = Pager(
        PagingConfig(pageSize = 25),
    ) {
        // Pager calls this factory for each new paging generation, such as a refresh, so
        // hasAnyAccess is re-read each time. Recipes are unlocked when the author allows free
        // access or the user has any subscription access.
        DiscoverySearchPagingSource(
            query = Query(
                filters = listOf(
                    Filter("author", author.id)
                )
            ),
            discoverySearchProvider = discoverySearchProvider,
            unlockRecipe = author.freeUserRecipeAccess ||
                    subscriptionRepository.hasAnyAccess()
        )
    }.flow.cachedIn(viewModelScope)

    init {
        // Runs once per ViewModel; a missing recipe is replaced by an empty Recipe() so observers
        // always receive a value.
        viewModelScope.launch { mutableRecipe.emit(currentRecipe ?: Recipe()) }
    }

    fun trackAuthor(authorName: String?) {
        // A null name is sent as an empty string.
        analytics.trackAuthor(authorName.orEmpty())
    }

    fun trackAppSection(
        appSectionName: String? = null,
        appSectionType: AppSectionType,
        indexX: Int,
        indexY: Int
    ) {
        // Only the section fields change; a null appSectionName keeps the name already stored,
        // while the type and both indexes are always overwritten.
        tracking.setEssentialProperties(
            tracking.getEssentialProperties().copy(
                appSectionName = appSectionName ?: tracking.getEssentialProperties().appSectionName,
                appSectionType = appSectionType,
                appSectionIndexXValue = indexX,
                appSectionIndexYValue = indexY
            )
        )
    }
}
