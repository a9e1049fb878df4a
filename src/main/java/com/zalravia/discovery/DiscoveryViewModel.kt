/*
 * Drives the discovery tab. fetchData starts a job on the IO dispatcher that combines the
 * discovery data, entitlements, favorite ids and a diet toggle. Each emission rebuilds the item
 * list through RecipeListBuilder and posts it to discoveryItemsState. refresh and selectDiet
 * cancel the previous job before starting a new one, so one combined collection is meant to be
 * active at a time. Flipping the toggle re-runs the build without fetching again. Navigation
 * actions delegate to NavigationController, and the free-use check may send the user to the
 * paywall.
 */
package com.zalravia.discovery

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import com.zalravia.ai.chat.ChatController
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.DiscoverProvider
import unnamed.FavoriteRecipeRepository
import unnamed.RecipeListBuilder
import com.zalravia.core.helper.SingleLiveData
import unnamed.SubscriptionRepository

class DiscoveryViewModel(
    private val analytics: Analytics,
    chatController: ChatController,
    private val discoveryProvider: DiscoverProvider,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val navigationController: NavigationController,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : BaseDiscoveryViewModel(chatController, navigationController, tracking, userRepository) {

    companion object

    /**
     * Flow of the user's food preferences.
     */
    val foodPreferencesFlow = userRepository.getFoodPreferenceUpdates()

    val discoveryItemsState = SingleLiveData<DiscoveryUiState>()
    /**
     * Its value is ignored by the combine lambda; it exists only so flipping it makes combine emit
     * again.
     */
    private var dietToggle = MutableStateFlow(false)
    private var recipeListBuilder = RecipeListBuilder()

    /**
     * Holds the IO collection job; it stays null until the first fetchData has launched it.
     */
    private var fetchJob: Job? = null

    /**
     * Last selected diet, compared against the next selection in [selectDiet].
     */
    private var selectedDiet: String? = null

    /**
     * Defaults to false, so the first build asks the list builder to include the disclaimer.
     */
    private val isDisclaimerShown: Boolean
        get() = sharedPreferences.getBoolean("DISCLAIMER_SHOWN", false)

    fun openProfile() {
        navigationController.openProfile()
    }

    fun openSearch() {
        navigationController.openDiscoverySearch()
    }

    fun checkFreeUseAndOpen() {
        // The counter defaults to 3 when unset. The paywall opens only if the counter is at most 0
        // and the user has no access. Example: counter 0 with access still goes to ingredient
        // selection.
        if (sharedPreferences.getInt("free use counter", 3) <= 0
            && !subscriptionRepository.hasAnyAccess()) {
            analytics.trackFreeUseLimitReached("DiscoveryScreen")
            navigationController.openPaywall()
        } else {
            analytics.trackChosenIngredients()
            navigationController.openIngredientSelection()
        }
    }

    fun openMealPlanner() {
        navigationController.navigateToTab(NavigationController.Tab.MEAL_PLANNER)
    }

    fun closeScreen() {
        navigationController.navigateBack()
    }

    fun openDiscoveryList(
        type: DiscoveryListType,
        id: String?,
        title: String,
        recipes: List<DiscoveryRecipe>
    ) {
        // The theme is tracked only when an id exists; navigation receives the type's value
        // string.
        id?.let { analytics.trackOpenTheme(it) }
        navigationController.openDiscoveryMore(type.value, id, title)
    }

    fun trackRecipeClick(id: String, position: Int) {
        analytics.trackSwipeFeaturedTheme(id, position)
    }

    /**
     * Marks the disclaimer as shown and, after a short delay, publishes [updatedItems] without
     * the items of view type 7.
     */
    fun updateDisclaimerShown(updatedItems: List<BaseDiscoveryItemUI>?) {
        viewModelScope.launch {
            // The post below happens after 500 ms, but the preference write after this block runs
            // right away, because launch does not wait.
            delay(500)

            discoveryItemsState.postValue(
                DiscoveryUiState.Data(
                    updatedItems?.filterNot { it.getViewType() == 7 }
                )
            )
        }

        sharedPreferences.edit {
            putBoolean("DISCLAIMER_SHOWN", true)
        }
    }

    private fun fetchData(isRefresh: Boolean, recipes: List<Recipe>?) {
        viewModelScope.launch {
            discoveryItemsState.postValue(DiscoveryUiState.Loading(true))

            fetchJob = launch(Dispatchers.IO) {
                // combine runs the lambda once every source has emitted, then again on each new
                // emission from any of them.
                combine(
                    discoveryProvider.getDiscoveryTabData(isRefresh),
                    subscriptionRepository.observeEntitlements(),
                    favoriteRepository.fetchFavoriteIds(),
                    dietToggle
                ) {
                        // Entitlements trigger a rebuild, but access is read fresh through
                        // hasAnyAccess; the disclaimer flag is also read again on each rebuild.
                        discoveryList, _, favoriteIds, _ ->
                    discoveryItemsState.postValue(
                        recipeListBuilder.build(
                            discoveryList,
                            subscriptionRepository.hasAnyAccess(),
                            recipes,
                            analytics,
                            favoriteIds,
                            !isDisclaimerShown
                        )
                    )
                }.collect()
            }
        }
    }

    /** Loads the lists again from the backend (the list's refresh), keeping the diet. */
    fun refresh(selectedRecipes: List<Recipe>? = null) {
        // Cancelling first stops the old collection from posting alongside the new one.
        fetchJob?.cancel()
        fetchData(true, selectedRecipes)
    }

    fun selectDiet(diet: String?, selectedRecipes: List<Recipe>) {
        // When selectedDiet is still null, every call fetches. Example: selectDiet("vegan") twice
        // fetches on the first call and only flips the toggle on the second.
        if (selectedDiet != null && selectedDiet == diet) {
            // Same diet selected again: re-trigger the combined flow
            dietToggle.value = !dietToggle.value
        } else {
            fetchJob?.cancel()
            // After a cancel fetchJob is still non-null, so isRefresh is true whenever a job
            // existed before and false on the first load.
            fetchData(fetchJob != null, selectedRecipes)
            selectedDiet = diet
        }
    }
}
