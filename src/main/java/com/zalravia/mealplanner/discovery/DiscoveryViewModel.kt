/*
 * Drives the meal planner's discovery page by turning discovery content, subscription status and
 * favourite ids into view states. It also maps the base view model's selection events onto the
 * same uiState stream. A collector started at construction handles those events, while fetchData
 * builds the full list on demand; both post to uiState, so whichever posts last decides what the
 * page shows. The premium flag seen while fetching is kept for checkFreeUse. The disclaimer
 * preference is read on each build and set by updateDisclaimerShown.
 */
package com.zalravia.mealplanner.discovery

import android.content.SharedPreferences
import androidx.core.content.edit
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.helper.SingleLiveData
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.BaseMealPlannerViewModel
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.discovery.DiscoveryUiState
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.DiscoveryProvider
import unnamed.MealPlannerEvent
import unnamed.MealPlannerRepository
import unnamed.MealPlannerSharedViewModel
import unnamed.PreferenceStore
import unnamed.RecipeListBuilder
import unnamed.RecipeRepository

class DiscoveryViewModel(
    private val selectedRecipesViewModel: MealPlannerSharedViewModel,
    private val navigationController: NavigationController,
    private val discoveryProvider: DiscoveryProvider,
    private val analytics: Analytics,
    private val sharedPreferences: SharedPreferences,
    mealPlannerRepository: MealPlannerRepository,
    recipeRepository: RecipeRepository,
    tracking: PreferenceStore,
) : BaseMealPlannerViewModel(
    selectedRecipesViewModel = selectedRecipesViewModel,
    navigationController = navigationController,
    discoveryProvider = discoveryProvider,
    analytics = analytics,
    mealPlannerRepository = mealPlannerRepository,
    recipeRepository = recipeRepository,
    tracking = tracking,
) {

    /**
     * A getter, so the preference is read afresh on every access rather than cached; a missing key
     * counts as false.
     */
    private val disclaimerShown get() = sharedPreferences.getBoolean("DISCLAIMER_SHOWN", false)
    val uiState: SingleLiveData<DiscoveryViewState> = SingleLiveData()

    /**
     * Premium flag from the latest combined emission. It is false until fetchData's first emission
     * is delivered, and because it is set with postValue, a read can briefly lag the newest value.
     */
    private var _premiumState = MutableLiveData(false)
    private var premiumState: LiveData<Boolean> = _premiumState
    private var discoveryMapper = RecipeListBuilder()

    init {
        viewModelScope.launch {
            // collectLatest drops work for an older state when a newer one arrives; states not
            // matched below leave uiState unchanged.
            // The base view model's events on the selection become the page's states: a plan
            // in the making shows the loading indicator, the others redraw the selection.
            eventFlow.collectLatest { event ->
                when (event) {
                    is MealPlannerEvent.MealPlanStarted ->
                        uiState.postValue(DiscoveryViewState.Loading(View.VISIBLE))
                    // Neither event carries data, so the state passes no items, only the shared
                    // view model's current selection and a request to notify the adapter.
                    MealPlannerEvent.SelectedRecipesChanged, MealPlannerEvent.SelectionCleared ->
                        uiState.postValue(
                            DiscoveryViewState.Selection(
                                items = null,
                                notifyAdapter = true,
                                selectedRecipes = selectedRecipesViewModel.selectedRecipes(),
                            )
                        )
                    // Same shape as the meal plan case below; only the flag differs, asking for
                    // feedback here and for navigating back there.
                    MealPlannerEvent.FavoritesAdded ->
                        uiState.postValue(
                            DiscoveryViewState.Feedback(
                                notifyAdapter = true,
                                selectedRecipes = selectedRecipesViewModel.selectedRecipes(),
                                showFeedback = true,
                            )
                        )
                    MealPlannerEvent.MealPlanCreated ->
                        uiState.postValue(
                            DiscoveryViewState.Feedback(
                                notifyAdapter = true,
                                selectedRecipes = selectedRecipesViewModel.selectedRecipes(),
                                navigateBack = true,
                            )
                        )
                    else -> {}
                }
            }
        }

    }

    fun fetchData() {
        viewModelScope.launch {
            uiState.postValue(DiscoveryViewState.Loading(View.VISIBLE))
            // combine emits only after each of the three flows has emitted once, then again
            // whenever any of them emits, rebuilding the whole list each time. collect keeps this
            // running in viewModelScope, so each call of fetchData starts another collection
            // alongside earlier ones.
            combine(
                discoveryProvider.getDiscoveryTabData(),
                discoveryProvider.subscriptionState(),
                discoveryProvider.getFavoriteRecipesIds()
            ) { list, isPremium, itemIds ->
                _premiumState.postValue(isPremium)
                // The last argument is true while the preference is unset. For example, the first
                // build passes true; once updateDisclaimerShown has run, later emissions pass
                // false because the getter re-reads it.
                val mappedObjects = discoveryMapper.build(
                    list,
                    isPremium,
                    selectedRecipesViewModel.selectedRecipes(),
                    analytics,
                    itemIds,
                    !disclaimerShown
                )
                (mappedObjects as? DiscoveryUiState.Data)?.let {
                    // Only DiscoveryUiState.Data results are posted; any other result leaves the
                    // Loading state posted above in place.
                    uiState.postValue(
                        DiscoveryViewState.Selection(it.list, it.notifyAdapter, selectedRecipesViewModel.selectedRecipes())
                    )
                }
            }.collect()
        }
    }

    fun onClose() {
        navigationController.openDiscoverySearch()
    }

    fun checkFreeUse(freeUseCounter: Int) {
        // The paywall opens only when the counter is zero or negative and the flag is not true; a
        // false or null flag counts as not premium. For example, counter 0 with premium true opens
        // fridge finds, and counter 3 with premium false also opens them.
        if (freeUseCounter <= 0 && _premiumState.value != true) {
            analytics.trackFreeUseLimitReached("DiscoveryScreen")
            navigationController.openPaywall()
        } else {
            analytics.trackChosenIngredients()
            navigationController.openFridgeFinds()
        }
    }

    fun openSearch() {
        navigationController.openDiscoverySearch()
    }

    fun openRecipe(recipeId: String) {
        navigationController.openRecipeDetails(recipeId, AppSection.MEALPLAN)
    }

    fun openDiscoveryList(type: DiscoveryListType, id: String?, title: String) {
        // A null id skips theme tracking but still navigates, passing the null on.
        id?.let {
            analytics.trackOpenTheme(it)
        }
        navigationController.openDiscoveryMore(type.value, id, title)
    }

    fun trackItemClick(id: String, position: Int) {
        analytics.trackSwipeFeaturedTheme(id, position)
    }

    fun updateDisclaimerShown(items: List<BaseDiscoveryItemUI>?) {
        viewModelScope.launch {
            delay(500)
            uiState.postValue(
                DiscoveryViewState.Selection(
                    // items of view type 7 are left out of the list
                    items = items?.filter { it.getViewType() != 7 },
                    notifyAdapter = true,
                    selectedRecipes = selectedRecipesViewModel.selectedRecipes()
                )
            )
        }
        // This write runs at once, before the delayed post above, so a list built during that 500
        // ms wait already treats the disclaimer as shown.
        sharedPreferences.edit {
            putBoolean("DISCLAIMER_SHOWN", true)
        }
    }

    companion object
}
