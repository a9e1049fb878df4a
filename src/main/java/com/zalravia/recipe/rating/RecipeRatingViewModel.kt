/*
 * Records a like or dislike for a recipe and then decides whether to send the user to the
 * subscription paywall. handleVote updates uiState around the repository call, then emits a
 * destination on events: Subscription, or null when no paywall is due. shouldShowPaywall keeps a
 * per-device quota in SharedPreferences as a count plus the start time of a seven-day window. Each
 * successful check writes the new count before returning, so the next vote sees it.
 */
package com.zalravia.recipe.rating

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import com.zalravia.billing.viewmodel.OnboardingBillingViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.days
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.MealPlannerRepository
import unnamed.RecipeRatingUiState
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

internal class RecipeRatingViewModel(
    accountRepository: AccountRepository,
    analytics: Analytics,
    mealPlannerRepository: MealPlannerRepository,
    navigationController: NavigationController,
    private val preferences: SharedPreferences,
    private val recipeRepository: RecipeRepository,
    remoteConfig: RemoteConfig,
    private val subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
    userRepository: UserRepository,
) : OnboardingBillingViewModel(
    accountRepository,
    analytics,
    false,
    mealPlannerRepository,
    navigationController,
    remoteConfig,
    subscriptionRepository,
    tracking,
    userRepository,
) {

    /**
     * With replay = 1, a collector that subscribes late still gets the latest destination. A null
     * emission replaces a replayed Subscription, so an old paywall request is not delivered again.
     */
    private val _events = MutableSharedFlow<RecipeRatingDestination?>(replay = 1)
    val events: SharedFlow<RecipeRatingDestination?> = _events.asSharedFlow()

    private val _state = MutableStateFlow(RecipeRatingUiState())
    val uiState: StateFlow<RecipeRatingUiState> = _state.asStateFlow()

    /**
     * Both getters read preferences on every access. The defaults of 0 put the window start at the
     * epoch, so the first check always opens a new window.
     */
    private val paywallCount
        get() = preferences.getInt(PREF_RECIPE_RATING_PAYWALL_COUNT, 0)
    private val paywallDate
        get() = preferences.getLong(PREF_RECIPE_RATING_PAYWALL_DATE, 0L)
    private val paywallIntervalMillis = 7.days.inWholeMilliseconds

    fun handleVote(recipeId: String, isLike: Boolean) {
        viewModelScope.launch {
            _state.value = _state.value.copy(
                isLike = isLike,
                isLoading = true,
            )
            recipeRepository.rateRecipe(recipeId, isLike)
            delay(500L)
            _state.value = _state.value.copy(isLoading = false)
            // The && short-circuits, so dislikes never call shouldShowPaywall and never use up the
            // quota.
            _events.tryEmit(if (isLike && shouldShowPaywall()) RecipeRatingDestination.Subscription else null)
        }
    }

    private fun shouldShowPaywall(): Boolean {
        // Users with any access skip the paywall without touching the stored counters.
        if (subscriptionRepository.hasAnyAccess()) return false

        val currentPaywallCount = paywallCount
        val currentTime = System.currentTimeMillis()
        // For example, if the window started at time T, it ends at T + 604,800,000 ms. Likes
        // inside it raise the count from 1 to 2, and a third like is refused. The first like after
        // it resets the count to 1 and sets the start to now.
        val intervalEnd = paywallDate + paywallIntervalMillis

        // The paywall is shown at most twice per interval
        if (currentTime < intervalEnd && currentPaywallCount >= 2) {
            return false
        }

        // The core-ktx edit applies the changes without committing synchronously. The in-memory
        // preferences still update at once, so the getters see the new values.
        preferences.edit {
            if (currentTime < intervalEnd) {
                putInt(PREF_RECIPE_RATING_PAYWALL_COUNT, currentPaywallCount + 1)
            } else {
                putInt(PREF_RECIPE_RATING_PAYWALL_COUNT, 1)
                putLong(PREF_RECIPE_RATING_PAYWALL_DATE, currentTime)
            }
        }
        return true
    }

    /** After a purchase or a new account: the subscription as the store now has it. */
    fun refreshSubscriptionStatus() {
        viewModelScope.launch { subscriptionRepository.refreshSubscription() }
    }

    companion object {
        private const val PREF_RECIPE_RATING_PAYWALL_COUNT = "recipe_rating_paywall_count"
        private const val PREF_RECIPE_RATING_PAYWALL_DATE = "recipe_rating_paywall_date"
    }
}
