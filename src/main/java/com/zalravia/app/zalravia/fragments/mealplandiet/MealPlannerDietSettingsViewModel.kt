/*
 * Backs a diet choice screen: it lists diet options, marks the one that matches the stored diet
 * preference, and on each pick replaces the stored food preferences. The selected tag is combined
 * with the shared diet config to build the item list, which is exposed as LiveData. Each time that
 * list is built, a loading-off state is also sent on a buffered channel. Saving reads both configs
 * from their replay caches, so it relies on each having emitted at least once.
 */
package com.zalravia.app.zalravia.fragments.mealplandiet

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.UserSettings
import com.zalravia.mealplanner.onboarding.OnboardingService
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.AnalyticsState

class MealPlannerDietSettingsViewModel(
    private val onboardingService: OnboardingService,
    private val analytics: Analytics,
    private val analyticsState: AnalyticsState
) : ViewModel() {

    /**
     * Null until init loads the stored preference; while it stays null, saving writes nothing to
     * Realm.
     */
    private val selectedTag = MutableStateFlow<String?>(null)
    private val stateChannel = Channel<UiState>(Channel.BUFFERED)
    /**
     * Built with receiveAsFlow, so each state goes to only one collector.
     */
    val uiState = stateChannel.receiveAsFlow()

    /**
     * Replay of 1 keeps the latest diet config in replayCache, where saving looks up the chosen
     * option.
     */
    private val dietsConfiguration = onboardingService.getDietsConfig()
        .shareIn(CoroutineScope(Dispatchers.Default), SharingStarted.WhileSubscribed(), 1)

    // Shared eagerly: only its replay cache is read, when the selection is saved
    private val ingredientsConfiguration = onboardingService.getIngredientsConfig()
        .shareIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, 1)

    init {
        viewModelScope.launch {
            // Loading is switched back off by the onEach on dietItems once a list is built.
            stateChannel.send(UiState.Loading(true))
            val pref = onboardingService.findDietPreference()
            selectedTag.emit(pref?.tag)
        }
    }

    /**
     * Combine waits for both flows to have a value. For example, options tagged "keto" and "vegan"
     * with s = "vegan" give Items(keto, false) and Items(vegan, true).
     */
    private val dietItems = combine(selectedTag, dietsConfiguration) { s, cfg ->
        cfg?.questionnaireOptions?.map { o ->
            Items(o, s == o.tag)
        }
    }.onEach { stateChannel.send(UiState.Loading(false)) }
    val dietItemsLive = dietItems.asLiveData()

    fun saveCurrentSelection() {
        GlobalScope.launch {
            val currentSelection = selectedTag.value
            if (currentSelection != null) {
                val pref = onboardingService.findDietPreference()
                // Ingredient tags are read before the clear below, which deletes every
                // FoodPreference row.
                val ingPref = onboardingService.findIngredientPreferences().map { it.tag }
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { clearFoodPreferences(realm, it) }
                }
                val asset =
                    dietsConfiguration.replayCache.lastOrNull()?.questionnaireOptions?.find { it.tag == currentSelection }
                val ingOptions = ingredientsConfiguration.replayCache.lastOrNull()
                    ?.questionnaireOptions
                    ?.filter {
                        // Keeps an ingredient only if the user had it and the diet does not
                        // exclude it. With excludes ["meat"] and ingPref ["meat", "nuts"], only
                        // "nuts" is kept. If asset is null, the comparison is null == false, so
                        // nothing is kept.
                        asset?.excludes?.contains(it.tag) == false && ingPref.contains(it.tag)
                    }?.map {
                        it.toFoodPreference("view_ingredients")
                    }

                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { storeSelection(realm, asset, ingOptions, it) }
                    // Reports an empty string as the previous tag when no diet was stored.
                    analytics.trackDietChange(pref?.tag ?: "", currentSelection)
                }
                stateChannel.send(UiState.Idle)
            }
            // Runs even when nothing is selected.
            launch(Dispatchers.Default) {
                onboardingService.saveOnboardingPrefs()
                analyticsState.refresh()
            }
        }
    }

    fun setCurrentSelection(item: Items) {
        viewModelScope.launch {
            // Emits only on a change, but the save below runs on every tap.
            if (selectedTag.value != item.option.tag) {
                selectedTag.emit(item.option.tag)
            }
            saveCurrentSelection()
        }
    }

    private fun clearFoodPreferences(realm: Realm, tr: Realm) {
        realm.where(FoodPreference::class.java).findAll().deleteAllFromRealm()
    }

    private fun storeSelection(realm: Realm, asset: MealplannerQuestionnaireOption?, ingOptions: List<FoodPreference>?, tr: Realm) {
        val userSettings = UserSettings.getUserSettings(realm)
        userSettings.lastDailyFetch = 0L

        if (asset != null) {
            userSettings.addFoodPreferences(asset.toFoodPreference("view_diets"))
        }
        ingOptions?.let {
            userSettings.addFoodPreferences(it)
        }
    }

    sealed class UiState {
        object Idle : UiState()
        data class Loading(val visibile: Boolean) : UiState()
    }
}
