/*
 * Loads recipes for one discovery type and optional id, flags each recipe for a non-subscriber who
 * has not favorited it, and exposes the list with a title as a nullable state flow. Collecting the
 * public flow triggers getMoreRecipes, which fills the private mutable state once the repository
 * calls return.
 */
package com.zalravia.discovery.more

import androidx.lifecycle.viewModelScope
import com.zalravia.ai.chat.ChatController
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.discovery.BaseDiscoveryViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

class DiscoveryMoreViewModel(
    id: String?,
    type: String,
    analytics: Analytics,
    chatController: ChatController,
    private val favoriteRepository: FavoriteRecipeRepository,
    navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
    userRepository: UserRepository
) : BaseDiscoveryViewModel(chatController, navigationController, tracking, userRepository) {

    private val discoveryId = id
    private val discoveryType = type
    private val analytics = analytics
    /**
     * Stays null until a load finishes, and stays null for good when the type is empty.
     */
    private val discoveryMoreState: MutableStateFlow<DiscoveryMoreData?> =
        MutableStateFlow(value = null)

    // Recipes are loaded when the state is first collected
    val discoveryMoreData: StateFlow<DiscoveryMoreData?> =
        discoveryMoreState.onStart {
            // onStart runs on each new upstream collection, so if subscribers are gone for 5
            // seconds and one returns, the recipes load again.
            getMoreRecipes(discoveryId, discoveryType)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private fun getMoreRecipes(discoveryId: String?, discoveryType: String) {
        if (discoveryType.isEmpty()) return
        viewModelScope.launch {
            // Takes only the first emitted set of favorite ids, so later favorite changes do not
            // update the flags until the next load.
            val favoriteIds = favoriteRepository.fetchFavoriteIds().first()
            val isPremium = subscriptionRepository.hasAnyAccess()
            val recipeTiledImageItem = recipeRepository.getRecipesByListId(discoveryType, discoveryId)

            val recipes = recipeTiledImageItem?.recipes?.let { recipes ->
                recipes.map { recipe ->
                    val starred: Boolean = (!isPremium && !favoriteIds.contains(recipe.id))
                    DiscoveryRecipe(recipe, starred)
                }
            }
            // A null repository result still sets a state, with both list and title null.
            discoveryMoreState.value =
                DiscoveryMoreData(list = recipes, title = recipeTiledImageItem?.title)
        }
    }

    fun trackSelection(selectedTheme: String?) {
        // A null theme is sent as an empty string.
        analytics.trackViewTheme(selectedTheme.orEmpty())
    }

    data class DiscoveryMoreData(
        val list: List<DiscoveryRecipe>? = null,
        val notifyAdapter: Boolean = false,
        val title: String? = null,
    )
}
