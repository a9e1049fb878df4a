/*
 * Builds the paywall's list of food-preference items from three user repository flows and exposes
 * it as read-only UI state. The combined config flow recomputes the list whenever any source
 * emits. The init block collects it for the view model's lifetime, copies a trimmed list into the
 * mutable state and clears the loading flag. Callers only read uiState, and all writes happen
 * inside this class.
 */
package com.zalravia.billing.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.mealplanner.isFreeFoodPreference
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.MealPlannerRepository
import unnamed.SubscriptionRepository

/**
 * Passes the fixed value true to the base view model as its third argument and forwards everything
 * else unchanged.
 */
class FoodPreferencesPaywallViewModel(
    accountRepository: AccountRepository,
    analytics: Analytics,
    mealPlannerRepository: MealPlannerRepository,
    navigationController: NavigationController,
    remoteConfig: RemoteConfig,
    subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
    userRepository: UserRepository
) : OnboardingBillingViewModel(
    accountRepository,
    analytics,
    true,
    mealPlannerRepository,
    navigationController,
    remoteConfig,
    subscriptionRepository,
    tracking,
    userRepository
) {

    // The user's non-free food preferences, matched against the questionnaire options
    private val config: Flow<List<FoodPreferencesItem>> =
        combine(
            userRepository.getMealplannerConfigFlow(),
            userRepository.questionnaireFlow,
            userRepository.getFoodPreferencesFlow()
        ) { goals, ingredients, foodPreferences ->
            val result = mutableListOf<FoodPreferencesItem>()
            // Only tags that fail isFreeFoodPreference are kept, so an option whose tag is free is
            // never matched below.
            val userPreferences = foodPreferences.filterNot { it.tag.isFreeFoodPreference() }
                .map { it.tag }

            // A null source just contributes nothing. Meal-planner config options come first, so
            // with four config matches the trimmed list holds no questionnaire item.
            if (goals != null) {
                result.addAll(
                    goals.questionnaireOptions
                        .filter { option -> userPreferences.contains(option.tag) }
                        .map { it.toPaywallItem() }
                )
            }
            // Matching works the same as above, but these items are built with
            // toPaywallItem(true).
            if (ingredients != null) {
                result.addAll(
                    ingredients.questionnaireOptions
                        .filter { option -> userPreferences.contains(option.tag) }
                        .map { it.toPaywallItem(true) }
                )
            }
            result
        }

    private val mutableUiState = MutableStateFlow(UiState())
    internal val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Only the first three items are shown
            config.collectLatest { result ->
                mutableUiState.value = mutableUiState.value.copy(data = result.take(3), isLoading = false)
            }
        }
    }

    /**
     * isLoading stays true until combine has a value from all three flows and the first list is
     * stored.
     */
    data class UiState(
        val data: List<FoodPreferencesItem> = emptyList(),
        val isLoading: Boolean = true,
    )

    data class FoodPreferencesItem(
        val tag: String,
        val title: String,
        val description: String,
        val imageUrl: String,
        val imageContentDescription: String,
        val isIngredient: Boolean,
    )
}
