/*
 * Drives a language picker: filtered language lists and one-shot events reach the screen through a
 * single buffered channel exposed as a flow. A language change runs on the injected dispatcher. It
 * clears user data, saves and logs the new code, and reloads the FAQ under the new locale. Only
 * after that job ends is the relaunch event sent.
 */
package com.zalravia.profile.edit.language

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.InfoItem
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.AnalyticsState
import unnamed.CountryAdapter
import unnamed.LocaleHelper

class EditLanguageViewModel(
    private val analytics: Analytics,
    private val localeHelper: LocaleHelper,
    private val analyticsState: AnalyticsState,
    private val navigationController: NavigationController,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    sealed class State {
        data object LaunchActivity : State()
        data class UpdateAdapter(val data: List<CountryAdapter.CountryItem>) : State()
    }

    // Channel to communicate from ViewModel to Activity
    private val stateChannel = Channel<State>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each event to only one collector, and events sent before collection
     * starts wait in the buffer.
     */
    val state = stateChannel.receiveAsFlow()

    fun changeLanguage(context: Context, languageCode: String) {
        val languageJob = viewModelScope.launch(dispatcher) {
            val currentContext = context
            // The configuration is copied, so setting the locale changes only the context that
            // resetFAQ builds from it, not the live resources.
            val config = Configuration(currentContext.resources.configuration)
            userRepository.clearUserData()
            // This is read before setLanguage, so the tracked old value is the previous code and
            // not the new one.
            val oldLanguage = localeHelper.getSavedLanguage()
            config.setLocale(Locale(languageCode))
            localeHelper.setLanguage(languageCode)
            analytics.trackLanguageChanged(oldLanguage, languageCode)
            resetFAQ(currentContext, config)
            analyticsState.updateUserProfile()
        }
        // Launched apart from the dispatcher work above, but this event is sent only after
        // the language change has finished.
        viewModelScope.launch {
            languageJob.join()
            stateChannel.send(State.LaunchActivity) // Send event to Activity
        }
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    /**
     * The stored FAQ is cleared first, so if reading or parsing throws, the error is printed and
     * no FAQ stays stored; a null parse result also saves nothing.
     */
    private suspend fun resetFAQ(context: Context, config: Configuration, ) {
        userRepository.clearFaq()
        // A context built from the changed configuration makes R.raw.hfaq resolve from the new
        // locale's qualified resource folder when one exists.
        val configurationContext = context.createConfigurationContext(config)
        val resources = configurationContext.resources
        try {
            val openRawResource = resources.openRawResource(R.raw.hfaq)
            val strJSON = openRawResource.bufferedReader().use { it.readText() }
            val infoItem = Gson().fromJson(strJSON, InfoItem::class.java)
            infoItem?.let {
                userRepository.saveFaqItem(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun navigateHome() {
        navigationController.restartApp()
    }

    fun updateAdapterItems(query: String? = null) {
        // Each supported code becomes an item labelled with its language name in the device's
        // default locale, e.g. "fr" shows as "French" under an English default.
        val items = LocaleHelper.supportedLanguages
            .map { countryName ->
                CountryAdapter.CountryItem(countryName, Locale(countryName).displayLanguage)
            }
            .filter { item ->
                query?.let {
                    // Case-insensitive substring match, so an empty query also keeps every item.
                    item.name.contains(it, ignoreCase = true)
                } ?: true // If query is null, don't filter
            }
        viewModelScope.launch {
            stateChannel.send(State.UpdateAdapter(items))
        }
    }

    /**
     * The fragment calls it once its view is there: the list hides the bottom navigation, as the
     * country list beside it does at the same point.
     */
    fun onViewCreated() {
        navigationController.hideNavigation()
    }
}
