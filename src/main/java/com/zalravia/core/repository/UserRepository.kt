package com.zalravia.core.repository

import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.InfoItem
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import com.zalravia.core.webservice.WebserviceAccount
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/**
 * Suspending members must be called from a coroutine. The plain functions and flow accessors can
 * also be called from ordinary synchronous code.
 */
interface UserRepository {
    suspend fun setCountry(country: String)
    suspend fun setRetailer(retailer: String)
    suspend fun getFoodPreferences(): List<FoodPreference>

    // User-driven setters
    suspend fun updateNewsletterSubscription(isSubscribed: Boolean)
    suspend fun setCookingForKids(isCookingForKids: Boolean)
    suspend fun setAskedForLocationPermission(asked: Boolean)
    suspend fun setMeasurement(measurement: Measurement)
    suspend fun setTemperatureScale(temperatureScale: Temperature)
    suspend fun setPortionCount(portion: Int)
    suspend fun setMealPlanType(type: String)
    suspend fun setNewsletterEnabled(enabled: Boolean)
    suspend fun setOnboardingStep(state: Int)
    suspend fun setMealPlannerOnboardingState(state: Int)
    suspend fun setSelectedTab(state: Int)
    suspend fun updateShareDialogShown(state: Int)
    suspend fun updateReweDialogShown(state: Int)
    suspend fun updateRateDialogTriggerCount()
    suspend fun incrementRecipeOpenCount()
    /**
     * Unlike the other setters, this one does not suspend, so it can be called outside a
     * coroutine.
     */
    fun setTrackingEnabled(enabled: Boolean)
    suspend fun setPersonalizedAds(enabled: Boolean)
    suspend fun updateAiAssistantForGeneralScreensEnabled(enabled: Boolean)
    suspend fun updateAiAssistantForRecipesScreensEnabled(enabled: Boolean)
    /**
     * Callers that pass no reminder store the companion's defaultReminder.
     */
    suspend fun setReminder(reminder: PlanningTime = defaultReminder)
    suspend fun deleteReminder()
    suspend fun setGoals(goals: List<String>)

    /**
     * Stores the [infoItem] (the FAQ the language screens read for the current language).
     */
    suspend fun saveFaqItem(infoItem: InfoItem)
    suspend fun clearFaq()
    suspend fun hasMealPlannerSubscription(): Boolean

    suspend fun setDietOverride(override: Boolean)
    fun getUserId(): String
    fun getCountryCode(): String

    // Async sync / refresh
    suspend fun refreshUser()
    suspend fun reloadUser()
    suspend fun refreshSubscription()
    suspend fun refreshFoodPreferences()
    suspend fun refreshAccessToken()
    suspend fun getFirebaseToken(): Boolean
    /**
     * Reports the outcome as a Boolean, unlike the account calls below, which return
     * WebserviceAccount result types.
     */
    suspend fun subscribeNewsletter(
        email: String,
        lang: String,
        userId: String
    ): Boolean

    suspend fun updateName(firstName: String, lastName: String): WebserviceAccount.NameUpdateResult
    suspend fun changePassword(currentPassword: String, newPassword: String): WebserviceAccount.PasswordChangeResult
    suspend fun changeEmail(
        password: String,
        email: String,
        externalUserId: String
    ): WebserviceAccount.ExternalAccountResult

    suspend fun uploadProfileImage(file: File): Boolean

    suspend fun deleteAccount()
    suspend fun clearUserData()

    suspend fun deleteUserData()

    suspend fun resetPreferences()

    fun logout()

    suspend fun hasSelectedFoodPreferences(): Boolean
    suspend fun hasDiet(): Boolean
    suspend fun hasDefaultFoodPreferences(): Boolean
    suspend fun hasValidSession(): Boolean
    suspend fun needsSync(): Boolean
    suspend fun setDietSettings(recipeFilter: String?)
    suspend fun setDefaultSettings()
    suspend fun onboardingFinished()
    fun updateDietInfo()

    // Suspending finds
    suspend fun isPremium(): Boolean
    suspend fun getUser(): User
    suspend fun updateRateDialogShown(state: Int)
    suspend fun getTrackingEnabled(): Boolean
    suspend fun getFoodPreference(): FoodPreference?
    suspend fun loadFoodPreferences(): List<FoodPreference>
    /**
     * Accepts a null list as well as a concrete one. The resetDailyFetch flag travels with every
     * call, so callers must choose it explicitly.
     */
    suspend fun saveFoodPreferences(list: List<FoodPreference>?, resetDailyFetch: Boolean)
    fun getRecipeFilter(): String?
    suspend fun setRecipeFilter(recipeFilter: String?)
    suspend fun applyRecipeFilter(recipeFilter: String)
    suspend fun clearRecipeFilter()

    // Flow accessors / states
    fun getFoodPreferenceUpdates(): Flow<ResultsChange<FoodPreference>>
    fun getFoodPreferenceState(): MutableSharedFlow<FoodPreference?>
    fun getFoodPreferencesFlow(): MutableStateFlow<List<FoodPreference>>
    fun getDietAsFlow(): Flow<SingleQueryChange<FoodPreference>>
    fun getUserAsFlow(): Flow<SingleQueryChange<User>>
    fun getReminderFlow(): MutableStateFlow<PlanningTime?>
    /**
     * Both this property and getMealplannerConfigFlow promise non-null configurations, whereas
     * DietConfigurationFlow can emit null.
     */
    val questionnaireFlow: Flow<MealplannerQuestionnaireViewConfiguration>
    fun getMealplannerConfigFlow(): Flow<MealplannerQuestionnaireViewConfiguration>
    suspend fun syncPreferences(): Boolean
    fun isLoggedIn(): Boolean
    fun hasAcceptedLatestPolicy(): Boolean
    /** Clears the stored location (NavigationViewModel: a stored location without location permission). */
    suspend fun refreshLocation()
    /** NavigationActivity: the discovery tab was opened (false). */
    fun setDelayed(delayed: Boolean)

    /** A share of [count] recipes; each counts as one rate-dialog trigger on the stored user. */
    suspend fun increaseShareCount(count: Int)
    /** A favorite was added; counts as one rate-dialog trigger on the stored user. */
    suspend fun onFavoriteAdded()

    companion object {
        // Default reminder: weekday index 5 at 20:00:00.000.
        val defaultReminder: PlanningTime = PlanningTime(5, "20:00:00.000")
    }

    /** Whether the onboarding's structured (portion) question was answered rather than declined. */
    suspend fun setStructuredQuestionActivated(activated: Boolean)

    /** Whether the user closed the meal planner's banner (the empty week tracks whether it is offered). Used by MealPlannerEmptyWeekViewModel. */
    suspend fun isBannerDismissed(): Boolean

    /** Whether the onboarding was finished (the ONBOARDING_FINISHED preference the onboarding screens set). Used by PlanningTabViewModel. */
    suspend fun isOnboardingFinished(): Boolean

    /** Whether the meal planner's onboarding was skipped. Used by PlanningTabViewModel. */
    fun isOnboardingSkipped(): Boolean

    /** Marks the meal planner's onboarding skipped (the preference isOnboardingSkipped reads). Used by MealPlannerOnboardingViewModel.skipOnboarding. */
    fun updateOnboardingSkipped(skipped: Boolean)
}
