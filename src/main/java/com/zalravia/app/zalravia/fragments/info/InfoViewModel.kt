/*
 * Backs an info and settings screen by reading and writing the single stored UserSettings record
 * in Realm, exposing it as LiveData and a SharedFlow, and routing user actions to navigation,
 * analytics and webservices. Setters commit the local Realm change first and only then start
 * background work, so that work rereads the values just written. Country and diet changes trigger
 * a recipe refresh on a single-thread IO dispatcher with its own Realm. Tracking state changes end
 * with analyticsState.refresh().
 */
package com.zalravia.app.zalravia.fragments.info

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.mealplanner.WeekHelper
import com.zalravia.mealplanner.onboarding.OnboardingService
import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealplannerSubscription
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl

import io.realm.Realm
import io.realm.kotlin.toFlow

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

import unnamed.LocaleHelper
import unnamed.NewsletterHelper
import unnamed.TermsHelper
import unnamed.UserSettingsLogout
import unnamed.AnalyticsState

class InfoViewModel(
    private val webserviceRecipeImpl: WebserviceRecipeImpl,
    private val webserviceAccount: WebserviceAccount,
    private val localeHelper: LocaleHelper,
    private val analytics: Analytics,
    private val weekHelper: WeekHelper,
    private val termsHelper: TermsHelper,
    private val webserviceMealplannerSubscription: WebserviceMealplannerSubscription,
    private val newsletterHelper: NewsletterHelper,
    private val navigationController: NavigationController,
    private val userSettingsLogout: UserSettingsLogout,
    private val analyticsState: AnalyticsState,
    private val onboardingService: OnboardingService,
    private val sharedPreferences: SharedPreferences
) : BaseViewModel() {

    private val mealPlannerSubscribedLive: LiveData<Boolean> =
        webserviceMealplannerSubscription.subscribedFlow.asLiveData()

    /**
     * Read once at construction, so isLoggedIn reports the login state from that moment, while
     * isNewsletterSubscribable rereads it on each call.
     */
    private val loggedIn = getUserSettings().isLoggedIn

    private val locale: MutableLiveData<Locale> =
        MutableLiveData<Locale>().apply { value = localeHelper.currentLocale() }

    private val shakeEnabled: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply {
            // Defaults to true when the preference has never been written.
            value = sharedPreferences.getBoolean("is_shake_enabled", true)
        }

    // Emits detached copies of the stored user settings, skipping empty results
    private val user: SharedFlow<UserSettings> = getRealm().let { realm ->
        realm.where(UserSettings::class.java).findFirstAsync().toFlow().transform<UserSettings?, UserSettings> { settings ->
            if (settings != null) {
                // copyFromRealm detaches the object, so collectors can read it after the Realm
                // changes or closes. shareIn with replay 1 gives new collectors the latest
                // settings, and WhileSubscribed stops the Realm query when no collector remains.
                emit(realm.copyFromRealm(settings))
            }
        }.shareIn(
            CoroutineScope(Dispatchers.IO),
            SharingStarted.WhileSubscribed(),
            1
        )
    }

    init {
        // Runs once, each time the view model is created.
        onboardingService.publishPreferences()
    }

    fun setEmailSubscribed(value: Boolean) {
        val userSettings = getUserSettings()
        // userSettings comes from getRealm(), so the managed object belongs to the same Realm as
        // the transaction that modifies it.
        getRealm().executeTransaction { userSettings.subscribedEmail = value }
        if (value) {
            // Both branches use the same label, so analytics tells on from off only by the event
            // type.
            analytics.trackCheckBoxOn("CheckBox Profile")
        } else {
            analytics.trackCheckBoxOff("CheckBox Profile")
        }
    }

    fun setTemperatureScale(temperatureScale: Temperature) {
        val userSettings = getUserSettings()
        getRealm().executeTransaction { userSettings.temperatureScale = temperatureScale }
    }

    fun getLocale(): MutableLiveData<Locale> = locale

    fun getTermsUrl(): String = termsHelper.termsUrl

    fun getPrivacyUrl(): String = termsHelper.privacyUrl

    fun getUserSettingsFlow(): SharedFlow<UserSettings> {
        return user
    }

    fun getUserSettings(): UserSettings {
        return UserSettings.getUserSettings(getRealm())
    }

    fun isLoggedIn(): Boolean {
        return loggedIn
    }

    fun getShakeEnabled(): MutableLiveData<Boolean> = shakeEnabled

    fun getMealPlannerSubscribed(): LiveData<Boolean> {
        return mealPlannerSubscribedLive
    }

    fun onPortionChanged(value: Int) {
        // Uses a separately opened default instance that is closed right after the write.
        val realm = Realm.getDefaultInstance()
        val userSettings = UserSettings.getUserSettings(realm)
        realm.executeTransaction { userSettings.portionCount = value }
        realm.close()
        // The server update starts only after the local write, so the stored count changes even if
        // the network call fails.
        viewModelScope.launch { webserviceAccount.updatePortionCount(value) }
    }

    fun navigateToPrimaryScreen() {
        navigationController.openFaq()
    }

    fun navigateToSecondaryScreen() {
        navigationController.openImprint()
    }

    fun navigateToHome() {
        // Users without food preferences are sent to the meal-planner USP screen instead of diet
        // settings. openRegister and onOnboardingComplete use the same fallback.
        if (onboardingService.hasFoodPreferences()) {
            navigationController.openDietSettings()
        } else {
            navigationController.openMealplannerUsp()
        }
    }

    fun openRegister() {
        if (onboardingService.hasFoodPreferences()) {
            navigationController.openIngredientSettings()
        } else {
            navigationController.openMealplannerUsp()
        }
    }

    fun navigateToDefault() {
        navigationController.openDefaultScreen()
    }

    fun openSettingsScreen() {
        navigationController.openDateTimePicker(true)
    }

    fun setShakeEnabled(enabled: Boolean) {
        // apply() writes asynchronously and does not touch the shakeEnabled LiveData.
        sharedPreferences.edit().putBoolean("is_shake_enabled", enabled).apply()
    }

    fun onOnboardingComplete() {
        if (onboardingService.hasFoodPreferences()) {
            // Tracking is switched on before onboarding completes, and analyticsState.refresh()
            // runs last so it sees both changes.
            analytics.trackingEnabled = true
            onboardingService.completeOnboarding()
            analyticsState.refresh()
        } else {
            navigationController.openMealplannerUsp()
        }
    }

    fun isNewsletterSubscribable(): Boolean {
        return getUserSettings().isLoggedIn && newsletterHelper.isSubscribable()
    }

    fun optOutOfTracking() {
        analytics.trackingEnabled = false
        // Turning off tracking also turns off the onboarding reminder before the analytics state
        // is refreshed.
        onboardingService.turnOffReminder()
        analyticsState.refresh()
    }

    fun changeCountry(context: Context, country: String) {
        getRealm().executeTransaction {
            getUserSettings().country = country
            // Campaigns, food-blog campaigns and surveys are deleted in the same transaction as
            // the country change, so no stored content from the old country remains once the new
            // country is committed.
            it.delete(Campaign::class.java)
            it.delete(FoodblogCampaign::class.java)
            it.delete(Survey::class.java)
        }
        launchSingleThreadIoDispatcherWithRealm(viewModelScope) { realm ->
            localeHelper.setLocale(country)
            weekHelper.emitCurrentWeek()
            // Rereads settings in the background Realm, so userSettings.country is the value
            // committed above.
            val userSettings = UserSettings.getUserSettings(realm)
            webserviceRecipeImpl.updateRecipes(
                userSettings.country,
                userSettings.recipeFilter,
                userSettings.mealPlannerSubscribed
            )
            // postValue is needed because this block runs off the main thread.
            getLocale().postValue(localeHelper.currentLocale())
        }
        // Any country other than "de" is tracked as "us". For example, "at" is reported as "us".
        analytics.trackCountryChange(if (country == "de") "de" else "us")
        analyticsState.refresh()
    }

    fun changeDietSettings(recipeFilter: String) {
        getRealm().executeTransaction { getUserSettings().recipeFilter = recipeFilter }
        launchSingleThreadIoDispatcherWithRealm(viewModelScope) { realm ->
            val userSettings = UserSettings.getUserSettings(realm)
            // Only logged-in users get the diet setting pushed to the server. The recipe refresh
            // below runs either way.
            if (userSettings.isLoggedIn) {
                webserviceAccount.updateDietSettings(recipeFilter)
            }
            // Passes the recipeFilter argument directly rather than the reread setting. Both hold
            // the same value once the transaction above has committed.
            webserviceRecipeImpl.updateRecipes(
                userSettings.country,
                recipeFilter,
                userSettings.mealPlannerSubscribed
            )
        }
        analytics.trackDietChange(recipeFilter)
        analytics.trackRecipeFilter(recipeFilter)
    }

    fun setMeasurementType(measurement: Measurement) {
        val userSettings = getUserSettings()
        // The measurement type is written only to local Realm, with no webservice or analytics
        // call.
        getRealm().executeTransaction { userSettings.measurementType = measurement }
    }
}
