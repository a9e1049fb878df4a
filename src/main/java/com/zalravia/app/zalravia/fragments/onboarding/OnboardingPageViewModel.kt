/*
 * Drives the onboarding pages: each user action saves choices, reports analytics and tells the
 * navigation controller which page to show next. Accepting terms moves to page 1, and choosing a
 * recipe filter saves settings derived from the locale and moves to page 2. Completing marks
 * onboarding finished in shared preferences, navigates home and starts a recipe fetch. Skipping
 * marks it finished and emits a Finished event for the observer.
 */
package com.zalravia.app.zalravia.fragments.onboarding

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.network.webservice.privacy.WebservicePrivacy
import com.zalravia.network.webservice.recipes.WebserviceRecipes
import com.zalravia.network.webservice.recipes.WebserviceRecipes.DailyResult

import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.EventLiveData
import unnamed.LocaleHelper
import unnamed.NavigationController
import unnamed.RemoteConfig
import unnamed.TermsHelper

class OnboardingPageViewModel(
    private val sharedPreferences: SharedPreferences,
    private val webservicePrivacy: WebservicePrivacy,
    private val termsHelper: TermsHelper,
    private val localeHelper: LocaleHelper,
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val webserviceRecipes: WebserviceRecipes,
    private val remoteConfig: RemoteConfig
) : BaseViewModel() {

    val pageCount = 4

    private val mutableEvents = EventLiveData<UiEvent>()

    /**
     * Observers get a read-only view of the event source, so only this ViewModel can emit events.
     */
    internal val events: LiveData<UiEvent> = mutableEvents

    val termsTitle
        get() = termsHelper.title()

    val termsSubtitle
        get() = termsHelper.subtitle()

    init {
        // Runs once when the ViewModel is created, so the navigation controller learns that
        // onboarding has begun before any page action.
        navigationController.onOnboardingStarted()
    }

    fun completeOnboarding() {
        // Only the remote value "health" is reported as "variant A"; every other value is reported
        // as "reference".
        val variant = if (remoteConfig.getOnboardingVariant() == "health") "variant A" else "reference"
        analytics.trackOnboardingCompleted(variant)
        // Unlike skipping, completion navigates home itself and emits no Finished event; the
        // recipe fetch starts after navigation and runs in viewModelScope.
        markOnboardingFinished()
        navigationController.navigateToHome()
        updateRecipes()
    }

    fun skipOnboarding() {
        val variant = if (remoteConfig.getOnboardingVariant() == "health") "variant A" else "reference"
        analytics.trackOnboardingSkipped(variant)
        finishOnboarding()
    }

    fun updateRecipes() {
        viewModelScope.launch {
            val user = UserSettings.getUserSettings(repository)
            val result = webserviceRecipes.getDailyRecipes(user.country, user.recipeFilter)
            // The daily-fetch timestamp is written only on a Changed result, so any other result
            // keeps the previous fetch time.
            if (result is DailyResult.Changed) {
                repository.executeTransaction {
                    user.lastDailyFetch = System.currentTimeMillis()
                }
            }
        }
    }

    fun continueAcceptingTerms() {
        viewModelScope.launch {
            analytics.trackTermsAccepted()
            webservicePrivacy.acceptTerms()
        }
        // Navigation does not wait for the launched coroutine, so page 1 is shown at once,
        // whatever the terms request returns.
        navigationController.showOnboardingPage(1)
    }

    fun selectNoFilter() {
        // Both filter choices go through applyRecipeFilter and then move to page 2.
        applyRecipeFilter("none")
        navigationController.showOnboardingPage(2)
    }

    fun selectVeggieFilter() {
        applyRecipeFilter("veggie")
        navigationController.showOnboardingPage(2)
    }

    fun finishOnboarding() {
        markOnboardingFinished()
        // The flag is saved before the event fires, so an observer reacting to Finished already
        // sees onboarding marked done.
        mutableEvents.emit(UiEvent.Finished)
    }

    fun markOnboardingFinished() {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        sharedPreferences.edit()
            .putBoolean("ONBOARDING_FINISHED", true)
            .apply()
    }

    fun applyRecipeFilter(recipeFilter: String) {
        val user = UserSettings.getUserSettings(repository)
        // The country is read once, outside the transaction, and both the measurement type and the
        // temperature scale are derived from it, so the stored units match the stored country.
        val country = localeHelper.getSavedCountry()
        repository.executeTransaction {
            user.country = country
            user.measurementType = localeHelper.getMeasurementType(country)
            user.temperatureScale = localeHelper.getTemperatureScale(country)
            user.recipeFilter = recipeFilter
        }
        // Analytics hears about the filter only after the transaction has run.
        analytics.trackRecipeFilterSelected(recipeFilter)
        analytics.setRecipeFilterUserProperty(recipeFilter)
    }

    internal sealed class UiEvent {
        object Finished : UiEvent()
        data class ShowDeeplinkActivity(val referringParams: JSONObject?) : UiEvent()
    }
}
