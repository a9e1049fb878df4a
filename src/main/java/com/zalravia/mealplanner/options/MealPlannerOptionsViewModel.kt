/*
 * Backs the meal planner options screen. Each click handler logs an analytics event and then
 * navigates. refreshWeek reloads the active week and signals the fragment through uiState. The
 * banner decision combines an onboarding flag with the subscription flow, and it is evaluated in
 * init, on the add-recipes click and by the fragment, each time reading the flow's current value.
 */
package com.zalravia.mealplanner.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.onboarding.OnboardingService
import com.zalravia.network.webservice.mealplannersubscription.MealPlannerSubscriptionHelper
import com.zalravia.network.webservice.mealplannersubscription.WebserviceMealplannerSubscription
import kotlinx.coroutines.launch
import unnamed.ConsumableLiveData
import unnamed.NavigationController
import unnamed.ViewState

class MealPlannerOptionsViewModel(
    private val mealplannerService: MealplannerService,
    webserviceMealplannerSubscription: WebserviceMealplannerSubscription,
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val mealPlannerSubscriptionHelper: MealPlannerSubscriptionHelper,
    private val onboardingService: OnboardingService
	
	) : BaseViewModel() {
    private val uiEvents = ConsumableLiveData<ViewState>()
    /**
     * Exposed read-only, so only this model can emit states.
     */
    val uiState: LiveData<ViewState> = uiEvents
    val lockState = webserviceMealplannerSubscription.subscribedFlow

    init {
        analytics.trackMealPlannerOptionsShown(canShowBanner())
    }

    fun getImage() = onboardingService.getFoodPreference()?.image


    fun onPrimaryClick() {
        analytics.trackGoShoppingClicked()
        navigationController.navigateToShoppingList(true)
    }

    fun onSecondaryClick() {
        analytics.trackAddRecipesClicked(canShowBanner())
        navigationController.navigateToAddRecipes()
    }

    fun onTertiaryClick() {
        // Returns early, with no tracking and no navigation, when requireSubscription returns
        // false.
        if (!mealPlannerSubscriptionHelper.requireSubscription()) return
        analytics.trackOwnRecipesClicked()
        navigationController.navigateToOwnRecipes()
    }

    fun refreshWeek() {
        viewModelScope.launch {
            mealplannerService.refreshActiveWeek()
            // Emitted only after refreshActiveWeek returns, so the fragment's spinner stops once
            // the refresh has finished. If that call throws, no Loaded state is emitted.
            uiEvents.emit(ViewState.Loaded)
        }
    }
    fun canShowBanner() : Boolean {
        // For example, with the onboarding flag true and the flow value false the banner is shown,
        // while a true flow value hides it whatever the flag says.
        return onboardingService.shouldShowMealPlannerBanner && !lockState.value
    }

    fun openSelectionScreen() {
        analytics.trackBannerClicked("SelectionScreen")
        navigationController.navigateToDietSelection()
    }
}
