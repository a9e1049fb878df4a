/*
 * Backs the welcome page: it supplies the policy URLs, the page count and the two continue
 * actions. Each action starts a privacy accepted-state update in viewModelScope without waiting
 * for it, then navigates. Bottom navigation is hidden as soon as the view model is created.
 */
package com.zalravia.app.zalravia.fragments.onboarding

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.privacy.WebservicePrivacy
import kotlinx.coroutines.launch
import org.json.JSONObject

class WelcomePageViewModel(
    private val sharedPreferences: SharedPreferences,
    private val termsHelper: TermsHelper,
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val webservicePrivacy: WebservicePrivacy,
) : BaseViewModel() {
    companion object

    /**
     * The fragment divides by this value to compute progress, so it must stay nonzero.
     */
    val pageCount = 4

    init {
        navigationController.hideNavigation()
    }

    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    fun getTermsUrl(): String {
        return termsHelper.termsUrl
    }

    fun getPrivacyUrl(): String {
        return termsHelper.privacyUrl
    }

    fun openDiet() {
        viewModelScope.launch {
            // The update runs in viewModelScope and is cancelled if the view model is cleared,
            // while navigation below proceeds immediately.
            webservicePrivacy.updateAcceptedState()
        }
        // Only the diet path logs an analytics event; the notifications path does not.
        analytics.logDietContinue()
        navigationController.navigate(R.id.action_welcomePageViewModel_to_dietViewModel)
    }

    fun openNotifications() {
        viewModelScope.launch {
            webservicePrivacy.updateAcceptedState()
        }
        navigationController.navigate(R.id.action_welcomePageFragment_to_notificationsPageFragment)
    }

    /**
     * Being sealed lets the fragment's when cover every event without an else branch.
     */
    sealed class UiEvent {
        data class ShowDeeplinkActivity(val referringParams: JSONObject) : UiEvent()
    }
}
