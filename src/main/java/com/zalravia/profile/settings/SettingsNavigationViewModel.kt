/*
 * Maps a destination string argument to a settings destination and passes one-off UI events to the
 * fragment. Events go into an event flow that is exposed as LiveData, and the fragment observes it
 * on its view lifecycle.
 */
package com.zalravia.profile.settings

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.MutableEventFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SettingsNavigationViewModel(
    private val navigationController: NavigationController,
    private val tracking: AnalyticsTracker,
) : ViewModel() {

    /**
     * The fragment maps each event to a single activity action: LanguageUpdated restarts the app,
     * EmailUpdated opens an email app, and OpenStripe opens its url.
     */
    sealed class UiEvent {
        data object LanguageUpdated : UiEvent()
        data object EmailUpdated : UiEvent()
        data class OpenStripe(val url: String) : UiEvent()
    }

    private val events: MutableEventFlow<UiEvent> = MutableEventFlow<UiEvent>()
    /**
     * This is the same object as events, but typed as LiveData so observers can read it and cannot
     * set values.
     */
    val liveEvents: LiveData<UiEvent> = events

    private val mutableDestination = MutableStateFlow<SettingsDestination?>(null)
    val destination: StateFlow<SettingsDestination?> = mutableDestination.asStateFlow()

    /**
     * Matching is exact and case-sensitive. For example, "PASSWORD_RESET" passes extraEmail and
     * extraShowTopBar into the destination, while "password" returns null. Every other case
     * ignores both extras.
     */
    fun resolveDestination(
        destination: String,
        extraEmail: String?,
        extraShowTopBar: Boolean,
    ): SettingsDestination? = when (destination) {
        "ACCOUNT" -> SettingsDestination.Account
        "COUNTRY" -> SettingsDestination.Country
        "LANGUAGE" -> SettingsDestination.Language
        "DIET" -> SettingsDestination.Diet
        "INGREDIENTS" -> SettingsDestination.Ingredients
        "INGREDIENTS_SEARCH" -> SettingsDestination.IngredientsSearch
        "PASSWORD" -> SettingsDestination.Password
        "PASSWORD_RESET" -> SettingsDestination.PasswordReset(extraEmail, extraShowTopBar)
        "EMAIL" -> SettingsDestination.Email
        "NAME" -> SettingsDestination.Name
        "AI_ASSISTANT" -> SettingsDestination.AiAssistant
        else -> null
    }

    /**
     * Despite its name, this restarts the app through the navigation controller instead of popping
     * a screen.
     */
    fun goBack() {
        navigationController.restartApp()
    }

    fun postEvent(event: UiEvent) {
        // Runs in viewModelScope, so the call returns without waiting for delivery, and the
        // coroutine is cancelled once the view model is cleared.
        viewModelScope.launch {
            events.setValueInMainScope(event)
        }
    }

    /**
     * Passes the string resource id on unchanged as the tapped label.
     */
    fun trackEvent(@StringRes label: Int) {
        tracking.trackLabelTapped(label)
    }
}
