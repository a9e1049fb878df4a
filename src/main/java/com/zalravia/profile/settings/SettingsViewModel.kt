/*
 * Backs the settings screen by holding user preferences and forwarding row taps to
 * NavigationController, repositories and analytics. Locale, shake preference and view state are
 * exposed as LiveData, and the user arrives as a Flow of Resource from UserRepository. Writes and
 * syncs run in viewModelScope, with refreshes and preference changes on the injected dispatcher.
 * Purchase restore drives _state through Loading to Success or Error. Several values are read once
 * and not re-read: shake enabled and locale at construction, subscription access at construction,
 * and the guest-pass flag on first use.
 */
package com.zalravia.profile.settings

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.User
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.revenuecat.purchases.PurchasesErrorCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.LocaleHelper
import unnamed.MealPlannerRepository
import unnamed.NewsletterHelper
import unnamed.PermissionCompat
import unnamed.PurchaseErrorMapper
import unnamed.PurchaseState
import unnamed.RecipeRepository
import unnamed.Resource
import unnamed.SubscriptionRepository
import unnamed.TermsHelper
import unnamed.UserIdentityManager
import java.util.Locale

class SettingsViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val localeHelper: LocaleHelper,
    private val mealPlannerRepository: MealPlannerRepository,
    private val navigationController: NavigationController,
    private val newsletterHelper: NewsletterHelper,
    private val recipeRepository: RecipeRepository,
    private val remoteConfig: RemoteConfig,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val termsHelper: TermsHelper,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
    private val weekHelper: WeekHelper,
) : ViewModel() {
    /**
     * Seeded from LocaleHelper at construction and reposted only by changeCountry.
     */
    private val locale = MutableLiveData<Locale>().apply {
        value = localeHelper.getLocale()
    }

    /**
     * The stored value, defaulting to true when no preference exists yet.
     */
    private val isShakeEnabled = MutableLiveData<Boolean>().apply {
        value = sharedPreferences.getBoolean("is_shake_enabled", true)
    }
    /**
     * Each emission's obj is wrapped in a fresh Resource.
     */
    private val user = userRepository.getUserAsFlow().map { Resource(it.obj) }
    /**
     * Read once when the ViewModel is built, so a later restore does not change what
     * hasSubscription() returns.
     */
    private val hasSubscription = subscriptionRepository.hasAnyAccess()

    private val _state = MutableLiveData<ViewState>()
    private val state: LiveData<ViewState>
        get() = _state

    val termsUrl: String
        get() = termsHelper.termsUrl
    val privacyUrl: String
        get() = termsHelper.privacyUrl

    init {
        // Runs on the injected dispatcher, IO unless a test passes another, so construction does
        // not wait for the refresh.
        viewModelScope.launch(dispatcher) { userRepository.refreshUser() }
    }

    fun getUserState(): Flow<Resource<User>> = user

    /** Fetches the user again when the settings screen opens (the init block did it for the first time). */
    fun loadUser() {
        viewModelScope.launch(dispatcher) { userRepository.refreshUser() }
    }

    /** A restored purchase changes the user's subscription: the analytics profile is sent again. */
    fun onPurchaseRestored() {
        analyticsState.updateUserProfile()
    }

    /** The reminder's time picker, in its meal-planner form (as the older InfoViewModel opened it). */
    fun openReminderTimePicker() {
        navigationController.openDateTimePicker(true)
    }

    /**
     * Below Android 13 there is no runtime notification permission, so the answer is true.
     */
    fun canPostNotifications(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionCompat.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            true
        }

    fun getViewState(): LiveData<ViewState> = state

    fun goBack() {
        navigationController.navigateBack()
    }

    /**
     * The && short-circuits, so the blocking login check runs only when the remote flag is on.
     */
    fun isReminderEnabled(): Boolean = isFeatureFlagEnabled() && userIsLoggedIn()

    fun hasSubscription(): Boolean = hasSubscription

    fun getShakeEnabled(): MutableLiveData<Boolean> = isShakeEnabled

    /**
     * Evaluated on the first isFeatureFlagEnabled call and cached for the ViewModel's lifetime, so
     * a later remote config change is not seen.
     */
    private val featureFlag by lazy { isFeatureEnabled() }

    private fun isFeatureEnabled(): Boolean {
        return remoteConfig.isGuestPassVisible()
    }

    fun onPortionChanged(portions: Int) {
        // The portion count is tracked only after setPortionCount returns.
        viewModelScope.launch {
            userRepository.setPortionCount(portions)
            tracking.trackPortionsSet(userRepository.getUserId(), portions, null, false)
        }
    }

    fun navigateTo(destination: String) {
        navigationController.navigateTo(destination)
    }

    fun openHelp() {
        navigationController.openFaq()
    }

    /** The settings' contact row: the imprint (ContactFragment). */
    fun openAbout() {
        navigationController.openImprint()
    }

    /** The settings' guest pass row calls this. */
    fun openLegal() {
        navigationController.openGuestPass()
    }

    fun openPrivacy() {
        navigationController.openPrivacy()
    }

    fun navigateToHome() {
        navigationController.navigateToHome()
    }

    fun openAccount() {
        navigationController.openAccount(true)
    }

    fun restorePurchase() {
        // Launched without the dispatcher so that the _state.value writes happen on the main
        // thread, which setValue needs.
        viewModelScope.launch {
            // LoadingState is set before any suspending call, so the screen shows progress
            // immediately.
            _state.value = ViewState.LoadingState
            val user = userRepository.getUser()
            val details = subscriptionRepository.restorePurchase(user.hashId)
            // collectLatest cancels the block for an older emission when a new one arrives, but
            // the inner launch below belongs to viewModelScope and keeps running.
            details.collectLatest { state ->
                when (state) {
                    is PurchaseState.Success -> {
                        if (state.isSuccessful) {
                            // Subscription refresh, meal plan sync and account sync run in that
                            // order, and SuccessState is posted only after all three return.
                            viewModelScope.launch {
                                userRepository.refreshSubscription()
                                mealPlannerRepository.syncMealPlans()
                                accountRepository.syncAccount()
                                _state.value = ViewState.SuccessState
                            }
                        } else {
                            // A Success that reports it was not successful has no error code of
                            // its own, so UnknownError supplies the title and message.
                            val error = PurchaseErrorMapper.map(PurchasesErrorCode.UnknownError)
                            _state.value =
                                ViewState.ErrorState(error.title, error.message)
                        }
                    }

                    is PurchaseState.Error -> {
                        // The code can be null when the error carries none; the mapper receives it
                        // as is.
                        val error = PurchaseErrorMapper.map(state.error?.code)
                        _state.value = ViewState.ErrorState(error.title, error.message)
                    }
                }
            }
        }
    }

    fun setShakeEnabled(isChecked: Boolean) {
        // Writes only the preference; the LiveData from getShakeEnabled is not updated here.
        sharedPreferences.edit().putBoolean("is_shake_enabled", isChecked).apply()
    }

    fun setReminder() {
        // The reminder is stored before the analytics profile update, so the profile sees the new
        // reminder; tracking uses UserRepository.defaultReminder.
        viewModelScope.launch {
            analytics.trackChangeReminder(true)
            userRepository.setReminder()
            analyticsState.updateUserProfile()
            tracking.trackPlanningReminderSet(UserRepository.defaultReminder, false)
        }
    }

    fun isNewsletterSubscribed(): Boolean = newsletterHelper.isSubscribed()

    fun trackNotificationPermission(hasNotificationPermission: Boolean) {
        // Uses the current user id, a fixed false, and the permission result passed in.
        tracking.trackNewsletterOptIn(
            userRepository.getUserId(),
            false,
            hasNotificationPermission
        )
    }

    fun trackSettingsScreen() {
        analytics.trackPageView("Settings")
    }

    fun turnOffReminder() {
        // Deletes the reminder before refreshing the analytics profile, in the same order
        // setReminder uses.
        viewModelScope.launch {
            analytics.trackChangeReminder(false)
            userRepository.deleteReminder()
            analyticsState.updateUserProfile()
        }
    }

    /**
     * runBlocking blocks the calling thread until getUser returns.
     */
    fun userIsLoggedIn(): Boolean = runBlocking {
        val user = userRepository.getUser()
        user.isLoggedIn()
    }

    fun changeCountry(country: String) {
        // The user's country is saved, then the locale helper, week, recipes and locale LiveData
        // follow. postValue is used because this runs off the main thread.
        viewModelScope.launch(dispatcher) {
            userRepository.setCountry(country)
            localeHelper.setCountry(country)
            weekHelper.emitCurrentWeek()
            recipeRepository.downloadRecipes()
            locale.postValue(localeHelper.getLocale())
            // Only "de" maps to the "de" store; any other country, for example "at", is tracked as
            // "us".
            analytics.trackStoreChange(store = if (country != "de") "us" else "de")
            analyticsState.setBrazeCountry(country)
            analyticsState.updateUserProfile()
        }
    }

    fun changeMeasurementType(measurement: Measurement) {
        viewModelScope.launch(dispatcher) {
            userRepository.setMeasurement(measurement)
        }
    }

    fun changeTemperatureScale(temperatureScale: Temperature) {
        viewModelScope.launch(dispatcher) {
            userRepository.setTemperatureScale(temperatureScale)
        }
    }

    fun isFeatureFlagEnabled(): Boolean = featureFlag

    fun getLocaleState(): MutableLiveData<Locale> = locale

    /**
     * The screen observes restore progress through these states via getViewState.
     */
    sealed class ViewState {
        object LoadingState : ViewState() {
            override fun toString(): String = "Loading"
        }

        object SuccessState : ViewState() {
            override fun toString(): String = "Success"
        }

        /**
         * Title and message are the Ints that PurchaseErrorMapper returns.
         */
        data class ErrorState(val title: Int, val message: Int) : ViewState() {
            override fun toString(): String = "Error(title=$title, message=$message)"
        }
    }
}
