/*
 * Supplies the premium onboarding items and routes navigation for them. getOnboardingItems builds
 * three fixed items and, when the subscription grants full access, inserts a chat item in the
 * middle. navigate either completes onboarding using the item's action as the start destination
 * or, outside onboarding, looks up the first current recipe and navigates with the action and that
 * recipe's id. refresh and navigateTo delegate to NavigationController.
 */
package com.zalravia.onboarding.premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.zalravia.onboarding.R.drawable
import kotlinx.coroutines.launch
import unnamed.OnboardingItem

class PremiumOnboardingViewModel(
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    /**
     * The list is rebuilt on every call and its order is the order handed to the screen.
     */
    fun getOnboardingItems() = buildList {
        add(
            OnboardingItem(
                headline = R.string.onboarding_premium_subheadline_1,
                subheadline = R.string.onboarding_premium_cta_access_all_recipes,
                drawable = drawable.img_onboarding_premium_all_recipes,
                action = "FLIPPER"
            )
        )
        add(
            OnboardingItem(
                headline = R.string.onboarding_premium_subheadline_4,
                subheadline = R.string.onboarding_premium_cta_mealplan,
                drawable = drawable.img_onboarding_premium_meal_planner,
                action = "MEAL_PLANNER"
            )
        )
        add(
            OnboardingItem(
                headline = R.string.onboarding_premium_subheadline_3,
                subheadline = R.string.onboarding_premium_cta_access_fridge_finds,
                drawable = drawable.img_onboarding_premium_fridge_finds,
                action = "FRIDGE_FINDS"
            )
        )
        // Inserting at index 2 puts chat third: without full access the actions are FLIPPER,
        // MEAL_PLANNER, FRIDGE_FINDS; with it they are FLIPPER, MEAL_PLANNER, CHAT, FRIDGE_FINDS.
        if (hasPremium()) {
            add(
                index = 2,
                OnboardingItem(
                    headline = R.string.onboarding_pro_skippi_body,
                    subheadline = R.string.onboarding_pro_cta_skippy,
                    drawable = drawable.img_onboarding_premium_chat,
                    action = "CHAT"
                )
            )
        }
    }

    fun refresh() = navigationController.refresh()

    fun hasPremium(): Boolean {
        return subscriptionRepository.hasFullAccess()
    }

    fun navigate(action: String, isOnboarding: Boolean) {
        // In onboarding no recipe lookup happens; otherwise the lookup runs in viewModelScope, so
        // it is cancelled if the view model is cleared before it finishes.
        if (isOnboarding) navigateTo(action) else viewModelScope.launch {
            // This is null when getCurrentRecipes returns an empty list.
            val firstRecipeId = recipeRepository.getCurrentRecipes(false).firstOrNull()?.id
            // A null firstRecipeId is passed on unchanged to the navigation controller.
            navigationController.navigate(action, firstRecipeId)
        }
    }

    /**
     * The empty default is what the fragment's skip and back paths use; markCompleted is always
     * true here.
     */
    fun navigateTo(startDestination: String = "") {
        navigationController.navigateTo(
            markCompleted = true,
            startDestination = startDestination
        )
    }
}
