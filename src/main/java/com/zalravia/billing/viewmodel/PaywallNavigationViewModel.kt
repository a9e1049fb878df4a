/*
 * Backs a paywall reached through navigation: it picks the paywall screen from the type string,
 * shows a recipe's cover image and loads either one offering or the general product list. On
 * creation, one coroutine does three things in order: it loads the recipe when recipeId is
 * non-empty and writes the cover URL into paywallState, then turns offeringLink plus type into an
 * offering id, then fetches products and records the screen view. The other methods answer UI
 * questions from remote config, the locale helper and the user's stored food preferences.
 */
package com.zalravia.billing.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalravia.billing.ui.PaywallDestination
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.mealplanner.isFreeFoodPreference
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.LocaleManager
import unnamed.MealPlannerRepository
import unnamed.PaywallState
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

class PaywallNavigationViewModel(
    private val isOnboarding: Boolean,
    offeringLink: String?,
    private val recipeId: String,
    private val type: String,
    accountRepository: AccountRepository,
    analytics: Analytics,
    private val localeHelper: LocaleManager,
    mealPlannerRepository: MealPlannerRepository,
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val remoteConfig: RemoteConfig,
    subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : BillingViewModel(
    accountRepository,
    analytics,
    isOnboarding = isOnboarding,
    offeringId = offeringLink,
    remoteConfig = remoteConfig,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
    userRepository = userRepository,
    navigationController = navigationController,
    mealPlannerRepository = mealPlannerRepository,
) {
    /**
     * Only this class writes the state; observers get the read-only paywallState view.
     */
    private val mutablePaywallState = MutableStateFlow(PaywallState())
    val paywallState: StateFlow<PaywallState> = mutablePaywallState.asStateFlow()

    /**
     * Read from remote config on first access and then fixed for the life of the view model,
     * whereas isAnyRemoteFlag asks remote config again on every call.
     */
    val primaryRemoteFlagLazy = lazy { remoteConfig.isPaywallBudget() }

    /**
     * Set from outside; once it is true, shouldShowFoodPreferencesPaywall always returns false.
     */
    var foodPreferencesPaywallShown = false

    init {
        viewModelScope.launch {
            if (recipeId.isNotEmpty()) {
                // Tries the cache, then a fetch; if both give null, the cover
                // image URL is set to null.
                val recipeDetail = recipeRepository.getRecipe(recipeId) ?: recipeRepository.fetchRecipe(recipeId, forceNotify = false)
                // Retry until the state is swapped without a concurrent change in between
                while (true) {
                    val state = mutablePaywallState.value
                    if (mutablePaywallState.compareAndSet(state, state.withCoverImageUrl(recipeDetail?.getCoverImageUrl()))) break
                }
            }
            // For example, type LAVITA with a null link falls back to the LAVITA yearly offering,
            // which goes to fetchProduct; type PRO gives null whatever the link, which goes to
            // fetchProducts.
            val offeringId = resolveOfferingId(offeringId = offeringLink)
            if (offeringId == null) {
                fetchProducts(isOnboarding = isOnboarding, type = type)
            } else {
                fetchProduct(offeringId, entryPoint = type)
            }
            analytics.trackViewSubscribeScreen()
        }
    }

    private fun resolveOfferingId(offeringId: String?): String? {
        return offeringId.withDefaultOffering()
    }

    fun trackPaywallEvent(type: Int) {
        tracking.trackButtonPressed(type)
    }

    fun getLocaleCode() = localeHelper.getLanguage()

    /**
     * Only LAVITA and SPECIAL_OFFER keep a non-null receiver or supply a fallback offering; for
     * every other type the receiver is dropped and the result is null.
     */
    private fun String?.withDefaultOffering() = when (type) {
        "LAVITA" -> this ?: "com.zalravia.ZalraVia.mealplan.yearly.3MonthTrial"
        "SPECIAL_OFFER" -> this
            ?: "com.zalravia.ZalraVia.mealplan.yearly.discount40"

        else -> null
    }

    /**
     * Any type not listed here, such as DEFAULT, gives null, so callers must handle having no
     * destination.
     */
    fun getPaywallDestination() = when (type) {
        "LAVITA" -> PaywallDestination.LavitaPaywall
        "RECIPE" -> PaywallDestination.RecipePaywall
        "SPECIAL_OFFER" -> PaywallDestination.SecondPaywall
        "PRO" -> PaywallDestination.ProPaywall
        "CHAT" -> PaywallDestination.ChatPaywall
        "TRIAL" -> PaywallDestination.TrialPaywall
        "PRO_UPGRADE" -> PaywallDestination.ProUpgradePaywall
        else -> null
    }

    fun isPrimaryRemoteFlagCached() = primaryRemoteFlagLazy.value

    fun isAnyRemoteFlag() = remoteConfig.isPaywallBudget() || remoteConfig.isSecondPaywall()

    /**
     * True only during onboarding, before the flag is set, and when at least one stored preference
     * is not a free one; an empty preference list gives false.
     */
    fun shouldShowFoodPreferencesPaywall(): Boolean {
        if (!isOnboarding || foodPreferencesPaywallShown) return false

        // runBlocking holds the calling thread until the repository returns the preferences.
        val prefs = runBlocking { userRepository.getFoodPreferences() }
        if (prefs.isEmpty()) return false
        val hasPremiumPreference = prefs.any { !it.tag.isFreeFoodPreference() }
        return hasPremiumPreference
    }

    /**
     * Uses the same recipeId as the cover image lookup and passes it on even when it is empty.
     */
    fun openDiscoverySection() {
        navigationController.openRecipeDetails(recipeId, appSection = AppSection.DISCOVERY)
    }
}
