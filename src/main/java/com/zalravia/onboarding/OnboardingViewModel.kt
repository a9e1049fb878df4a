/*
 * Drives the onboarding flow: it stores the answers a user gives (portion count, excluded
 * ingredients) in the user repository, reports steps and choices to tracking, and decides where
 * the user goes next. Steps inside onboarding are published as destinations on a state flow that
 * the screen observes, while exits from onboarding go through the navigation controller. On
 * creation it watches the remote config fetch state, fetches again after a cancellation and
 * reports the outcome only when such a refetch happened. finishOnboarding saves completion and
 * then routes to a paywall, the guest pass step or home.
 */
package com.zalravia.onboarding

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import com.zalravia.core.ui.helper.DeepLinkAction
import com.zalravia.core.ui.viewmodel.LaunchViewModel
import com.zalravia.tracking.model.OnboardingStep
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.math.max
import unnamed.AnalyticsTracker
import unnamed.DeepLinkRepository
import unnamed.FavoriteRecipeRepository
import unnamed.LocaleManager
import unnamed.PermissionCompat
import unnamed.RecipeRepository
import unnamed.StringSanitizer
import unnamed.SubscriptionRepository
import unnamed.UserIdentityManager

class OnboardingViewModel(
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
    private val deepLinkRepository: DeepLinkRepository,
    favoriteRepository: FavoriteRecipeRepository,
    private val localeHelper: LocaleManager,
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val remoteConfig: RemoteConfig,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : LaunchViewModel(
    deepLinkRepository,
    favoriteRepository = favoriteRepository,
    preferences = sharedPreferences,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
    userRepository = userRepository
) {
    
    /**
     * Holds the latest onboarding destination and starts as null, so observers see no step until
     * navigate emits one. Because it is a state flow, emitting the same destination twice in a row
     * is conflated and produces no new value.
     */
    private val destinations = MutableStateFlow<OnboardingDestination?>(null)
    private val destinationFlow = destinations.asStateFlow()
    /**
     * Lazy, so the SDK check runs at most once per view model and later reads reuse the cached
     * result.
     */
    private val tiramisuCheck = lazy { isTiramisuOrLater() }
    
    /**
     * Kept so the collector can cancel itself once a terminal fetch state arrives.
     */
    private var configJob: Job? = null
    /**
     * Set only when a Cancelled state triggered a refetch, and never reset here. trackResult
     * reports only while it is set, so a success or error with no prior cancellation is not
     * tracked.
     */
    private var isConfigRetrying = false
    var isSkipped = false
    var isFinished = false

    /**
     * Content of the final onboarding step as string resource ids. The first two bullets pair a
     * resource id with the text to insert, which is empty when the no-argument variant was chosen.
     */
    data class PersonalizedText(
        val headline: Int,
        val bullet1: Pair<Int, String>,
        val bullet2: Pair<Int, String>,
        val bullet3: Int
    )

    init {
        viewModelScope.launch {
            // The job is stored so the Completed and Error branches can cancel this collector,
            // ending the subscription after the first terminal state.
            configJob = launch {
                // collectLatest restarts the block for each new state, so if states arrive faster
                // than they are handled, only the newest one is handled to the end.
                remoteConfig.state.collectLatest { state ->
                    when (state) {
                        // Each Cancelled state starts another fetch. The flag makes the later
                        // Completed or Error get tracked.
                        RemoteConfig.FetchState.Cancelled -> {
                            isConfigRetrying = true
                            remoteConfig.fetch()
                        }
                        RemoteConfig.FetchState.Completed -> {
                            trackResult(true)
                            configJob?.cancel()
                        }
                        RemoteConfig.FetchState.Error -> {
                            trackResult(false)
                            configJob?.cancel()
                        }
                        // Nothing to do while loading; the collector keeps waiting for a terminal
                        // state.
                        RemoteConfig.FetchState.Loading -> {}
                    }
                }
            }
        }
    }

    private fun isTiramisuOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    private fun trackResult(success: Boolean) {
        if (isConfigRetrying) {
            tracking.trackRequestResult(success, false)
        }
    }

    /**
     * Handle portion selection confirmation
     */
    fun continueFromPortionSelection(
        portionCount: Int,
        userResponseByStringValue: Int,
        isStructuredQuestionDeclined: Boolean, 
        isStructuredQuestionActivated: Boolean
    ) {
        // Tracked before the branch, so the tap is recorded whether the user declined or chose a
        // portion count.
        trackButtonTap(userResponseByStringValue)
        // Saving the activation flag runs in its own coroutine and is not awaited, so the tracking
        // below can fire before it finishes.
        viewModelScope.launch {
            userRepository.setStructuredQuestionActivated(isStructuredQuestionActivated)
        }

        // Declining only records the SERVINGS step. The stored portion count is left unchanged and
        // trackPortionsSet is not sent.
        if (isStructuredQuestionDeclined) {
            // User declined portion selection
            trackStep(OnboardingStep.SERVINGS)
        } else {
            // User selected portions
            updatePortionCount(portionCount)
            tracking.trackPortionsSet(
                userRepository.getUserId(), 
                portionCount, 
                isStructuredQuestionActivated, 
                true
            )
        }
    }

    /**
     * Fetch daily recipes for onboarding
     */
    fun fetchDailyRecipes() {
        viewModelScope.launch {
            recipeRepository.downloadRecipes()
        }
    }

    /**
     * Mark onboarding as completed
     */
    fun finishOnboarding() {
        viewModelScope.launch {
            // apply writes to disk in the background, but the in-memory preferences hold the flag
            // at once, so later reads in this process see onboarding as finished.
            with(sharedPreferences.edit()) {
                putBoolean("ONBOARDING_FINISHED", true)
                apply()
            }

            // Runs before the routing checks below, which read the user's login state.
            userRepository.refreshUser()
            
            // Waits half a second before reading the deferred link. The coroutine suspends without
            // blocking the main thread.
            delay(500)

            // Check for deep links after onboarding
            val pendingDeepLink = deepLinkRepository.getDeferredPayload()
            // An empty deferred link fails this comparison and falls through to the guest check, so a
            // pending paywall link takes priority over every other exit.
            if (pendingDeepLink?.value == DeepLinkAction.OPEN_PAYWALL.value) {
                // One exact subValue selects the LAVITA paywall. Any other subValue, null
                // included, opens the default paywall with that subValue.
                if (pendingDeepLink.subValue == "com.zalravia.ZalraVia.mealplan.yearly.3MonthTrial") {
                    navigationController.openPaywall(
                        paywall = NavigationController.Paywall.LAVITA,
                        subValue = pendingDeepLink.subValue,
                        popBackstack = true
                    )
                } else {
                    navigationController.openPaywall(
                        subValue = pendingDeepLink.subValue,
                        popBackstack = true
                    )
                }
                // Cleared after the paywall opens, so the same link cannot reopen it on a later
                // finish.
                deepLinkRepository.clearDeferredPayload()
            } else if (!userRepository.getUser().isLoggedIn()) {
                // Guests stay inside onboarding: the GuestPass step is emitted on the destination
                // flow, and the paywall and home checks are skipped.
                navigate(OnboardingDestination.GuestPass)
            } else if (!subscriptionRepository.hasAnyAccess() && !subscriptionRepository.hasPurchaseHistory()) {
                // Reached only by logged-in users with neither current access nor any past
                // purchase.
                navigationController.openPaywall(
                    popBackstack = true,
                    options = NavigationController.NavigationOptions.SLIDE
                )
            } else {
                // Reached by logged-in users who have access or a purchase history.
                openMainScreen()
            }
        }
    }

    /**
     * Get the destination flow for reactive navigation.
     */
    fun getDestinationFlow(): StateFlow<OnboardingDestination?> {
        return destinationFlow
    }

    /**
     * Generate personalized final step content
     */
    fun getPersonalizedText(): PersonalizedText {
        // replayCache holds the last emitted preference, if any. When nothing has been emitted,
        // diet is null, which fails the "none" check and gives the not-omnivore bullet with an
        // empty diet name.
        val diet = userRepository.getFoodPreferenceState().replayCache.firstOrNull()
        
        val dietBullet = if (diet?.tag == "none") {
            Pair(R.string.onboarding_finish_bulletpoint1_omnivore, "")
        } else {
            val localizedDiet = diet?.title?.let { StringSanitizer.localize(it, localeHelper) } ?: ""
            Pair(R.string.onboarding_finish_bulletpoint1_not_omnivore, localizedDiet)
        }
        
        // Only the first disliked ingredient is named. With three dislikes, bullet two shows the
        // first title alone.
        val foodPreferences = userRepository.getFoodPreferencesFlow().value
        val dislike = if (foodPreferences.isEmpty()) {
            Pair(R.string.onboarding_finish_bulletpoint2_no_dislike, "")
        } else {
            val dislikeTitle = StringSanitizer.localize(foodPreferences.first().title, localeHelper)
            Pair(R.string.onboarding_finish_bulletpoint2_dislike, dislikeTitle)
        }
        
        return PersonalizedText(
            headline = R.string.onboarding_finish_headline,
            bullet1 = dietBullet,
            bullet2 = dislike,
            bullet3 = R.string.onboarding_finish_bulletpoint3
        )
    }

    /**
     * Returns the start and end fractions of the progress bar out of 9 steps. Diet (step 1) gives
     * 0/9 to 1/9, and InfoSavedTime (step 8) gives 7/9 to 8/9. Goal screens and any unlisted
     * destination map to step 0, giving 0 to 0, because max keeps the start from going below zero.
     */
    fun getProgress(destination: OnboardingDestination): Pair<Float, Float> {
        val currentStep = when (destination) {
            OnboardingDestination.Goals,
            OnboardingDestination.GoalsHealth,
            OnboardingDestination.GoalsInspiration,
            OnboardingDestination.GoalsLearn,
            OnboardingDestination.GoalsPlan,
            OnboardingDestination.GoalsSaveMoney,
            OnboardingDestination.GoalsSaveTime -> 0
            OnboardingDestination.Diet -> 1
            OnboardingDestination.Ingredients -> 2
            OnboardingDestination.Chat -> 3
            OnboardingDestination.Notification -> 4
            OnboardingDestination.PortionSelection -> 5
            OnboardingDestination.Newsletter -> 6
            OnboardingDestination.InfoSpentTime -> 7
            OnboardingDestination.InfoSavedTime -> 8
            else -> 0
        }
        isTiramisuCheckPassed()
        
        // Progress is measured over 9 steps
        return Pair(max(currentStep - 1, 0) / 9f, currentStep / 9f)
    }

    fun hasNotificationPermission(context: Context): Boolean {
        // Below Android 13 posting notifications needs no runtime grant, so the method reports
        // true there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionCompat.hasPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            true
        }
    }

    fun isTiramisuCheckPassed(): Boolean {
        return tiramisuCheck.value
    }

    /**
     * Observers of getDestinationFlow react to the emitted destination.
     */
    fun navigate(destination: OnboardingDestination) {
        viewModelScope.launch {
            destinations.emit(destination)
        }
    }

    fun openAccountCreation(reason: AccountCreationReason) {
        navigationController.openAccountCreation(reason)
    }
    
    fun openMainScreen() {
        navigationController.navigateToHome(true)
    }

    fun trackButtonTap(@StringRes text: Int) {
        tracking.trackButtonPressed(text)
    }

    fun trackNotificationPermission(isGranted: Boolean) {
        // isUserOnboarding is always true here; only the grant result varies.
        tracking.trackNewsletterOptIn(
            userId = userRepository.getUserId(),
            isUserOnboarding = true,
            optedIn = isGranted
        )
    }

    fun trackCompletion() {
        tracking.trackOnboardingCompleted()
    }

    fun trackMessage(@StringRes message: Int) {
        tracking.trackMessageDisplayed(message)
    }

    fun trackStep(step: OnboardingStep) {
        tracking.trackOnboardingStep(step)
    }

    fun updatePortionCount(value: Int) {
        viewModelScope.launch {
            userRepository.setPortionCount(value)
        }
    }

    /**
     * The repository flow gets the new list only when selectedIngredients is non-null. A null list
     * leaves the stored preferences as they are, but the analytics calls in the coroutine still
     * run.
     */
    fun updateSelectedIngredients(skipped: Boolean, selectedIngredients: List<MealplannerQuestionnaireOption>?) {
        viewModelScope.launch {
            selectedIngredients?.let {
                userRepository.getFoodPreferencesFlow().emit(it.map { ingredient ->
                    ingredient.toFoodPreference(MealplannerQuestionnaireOption.INGREDIENTS)
                })
            }

            analytics.trackConfirmPreferences(false)
            analyticsState.updateUserProfile()
        }

        // This branch runs right away, without waiting for the coroutine above, so tracking can
        // happen before the preference list is emitted.
        if (skipped) {
            analytics.trackDislikeSelection()
            trackStep(OnboardingStep.EXCLUDE_INGREDIENTS)
        } else {
            analytics.trackContinueDislikes(selectedIngredients)
            
            // A null list is reported as an empty tag list. For example, a non-skipped call with
            // null reports no excluded ingredients.
            val ingredientTags = selectedIngredients?.map { it.tag } ?: emptyList()
            
            tracking.trackExcludedIngredientsSet(
                excludedIngredients = ingredientTags,
                isUserOnboarding = true,
                userId = userRepository.getUserId()
            )
        }
    }

    /**
     * Turns the suspend getUser into a plain call by blocking the calling thread until the
     * repository returns.
     */
    fun getUser(): User {
        return runBlocking { 
            userRepository.getUser() 
        }
    }

}
