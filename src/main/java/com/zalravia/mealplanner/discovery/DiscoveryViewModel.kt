package com.zalravia.mealplanner.discovery

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.helper.SingleLiveData
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.BaseMealPlannerViewModel
import com.zalravia.mealplanner.discovery.adapter.model.BaseDiscoveryItemUI
import com.zalravia.network.webservice.mealplanner.discovery.data.DiscoveryListType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.DiscoveryMapper
import unnamed.DiscoveryProvider
import unnamed.MealPlannerRepository
import unnamed.MealPlannerSharedViewModel
import unnamed.PreferenceStore
import unnamed.RecipeLoadState
import unnamed.RecipeRepository
import unnamed.zm2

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
    sharedViewModel = selectedRecipesViewModel,
    navigationController = navigationController,
    mealPlannerProvider = discoveryProvider,
    analytics = analytics,
    mealPlannerRepository = mealPlannerRepository,
    recipeRepository = recipeRepository,
    preferenceStore = tracking,
) {

    /**
     * Read from preferences on every access rather than cached, so each combined emission sees the
     * current flag.
     */
    private val disclaimerShown get() = sharedPreferences.getBoolean("DISCLAIMER_SHOWN", false)
    val uiState: SingleLiveData<DiscoveryUiState> = SingleLiveData()

    /**
     * Starts as false, so premium counts as off until premiumFlow emits.
     */
    private var _premiumState = zm2(false)
    private var premiumState: LiveData<Boolean> = _premiumState
    private var discoveryMapper = DiscoveryMapper()

    init {
        viewModelScope.launch {
            // collectLatest drops work for an older state when a newer one arrives; states not
            // matched below leave uiState unchanged.
            eventFlow.collectLatest { recipeLoadState ->
                when (recipeLoadState) {
                    RecipeLoadState.Loading ->
                        uiState.n(
                            DiscoveryUiState.Content(
                                doShowFAB = true,
                                selectedRecipes = selectedRecipesViewModel.selectedRecipes(),
                                isLoading = true,
                            )
                        )
                    is RecipeLoadState.Error ->
                        uiState.n(
                            DiscoveryUiState.Status(
                                code = recipeLoadState.code
                            )
                        )
                    RecipeLoadState.Offline ->
                        uiState.n(
                            DiscoveryUiState.Content(
                                doShowFAB = true,
                                selectedRecipes = selectedRecipesViewModel.selectedRecipes(),
                                isOffline = true,
                            )
                        )
                    RecipeLoadState.Empty ->
                        uiState.n(
                            DiscoveryUiState.Content(
                                doShowFAB = true,
                                selectedRecipes = selectedRecipesViewModel.selectedRecipes(),
                            )
                        )
                    RecipeLoadState.Loaded ->
                        uiState.n(
                            DiscoveryUiState.Content(
                                doShowFAB = true,
                                selectedRecipes = selectedRecipesViewModel.selectedRecipes(),
                            )
                        )
                    else -> {}
                }
            }
        }

    }

    fun fetchData() {
        viewModelScope.launch {
            // Shown immediately, before the combined flows produce their first result.
            uiState.n(DiscoveryUiState.Status(0))
            // Nothing is mapped until all three flows have emitted once; after that, an emission
            // from any of them remaps the whole list with the latest values of the other two.
            combine(
                discoveryProvider.tiledItemsFlow(),
                discoveryProvider.premiumFlow(),
                discoveryProvider.itemIdsFlow()
            ) { list, isPremium, itemIds ->
                _premiumState.n(isPremium)
                // The last argument stays true until updateDisclaimerShown has stored the flag.
                val mappedObjects = discoveryMapper.map(
                    list,
                    isPremium,
                    selectedRecipesViewModel.selectedRecipes(),
                    analytics,
                    itemIds,
                    !disclaimerShown
                )
                uiState.n(mappedObjects)
            }.collect()
        }
    }

    fun onClose() {
        navigationController.w()
    }

    fun checkFreeUse(freeUseCounter: Int) {
        // Only a counter of zero or below together with a premium value other than true takes this
        // branch, so a null premium value counts as not premium.
        if (freeUseCounter <= 0 && _premiumState.f() != true) {
            analytics.r2("DiscoveryScreen")
            navigationController.m0()
        } else {
            analytics.w()
            navigationController.P()
        }
    }

    fun openSearch() {
        navigationController.g0()
    }

    fun openRecipe(recipeId: String) {
        navigationController.c0(recipeId, AppSection.MEALPLAN)
    }

    fun openDiscoveryList(type: DiscoveryListType, id: String?, title: String) {
        // Tracked only when an id exists; navigation below runs either way, with a null id passed
        // through.
        id?.let {
            analytics.y(it)
        }
        navigationController.v(type.value, id, title)
    }

    fun trackItemClick(id: String, position: Int) {
        analytics.L(id, position)
    }

    fun updateDisclaimerShown(items: List<BaseDiscoveryItemUI>?) {
        viewModelScope.launch {
            // The filtered list arrives 500 ms after the call.
            delay(500)
            uiState.n(
                DiscoveryUiState.Items(
                    // items of view type 7 are left out of the list
                    items = items?.filter { it.viewType != 7 },
                    selectedRecipes = selectedRecipesViewModel.selectedRecipes()
                )
            )
        }
        // The flag is written at once, before the delayed emission above, so any mapping done in
        // the meantime already passes false for the disclaimer argument.
        sharedPreferences.edit {
            putBoolean("DISCLAIMER_SHOWN", true)
        }
    }

    companion object
}
