/*
 * Drives the ingredient preference screen: it loads the saved ingredient tags, merges them with
 * questionnaire options into selectable Items, toggles choices and persists each change.
 * selectedIngredients holds the current tags; combine rebuilds the list whenever either the tags
 * or the questionnaire emits, and each rebuild sends Loading(false) after init sent Loading(true).
 * Saving replaces the stored ingredient preferences under saveMutex, reports the change to
 * analytics, then syncs on the main thread. "EVERYTHING" works as an exclusive tag meaning no
 * restriction, and it is never stored.
 */
package com.zalravia.app.zalravia.fragments.mealplaningredient

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.fragments.mealplandiet.Items
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.mealplanner.onboarding.OnboardingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AnalyticsState
import unnamed.RealmInstance

class MealPlannerIngredientSettingsViewModel(
    context: Context,
    private val onboardingService: OnboardingService,
    private val analytics: Analytics,
    private val analyticsState: AnalyticsState,
) : ViewModel() {

    /**
     * One-shot UI events delivered through selectionChannel; Loading is the only kind.
     */
    sealed class ViewState {
        data class Loading(val visibile: Boolean) : ViewState()
    }

    /**
     * Stays null until init loads the stored tags; null counts as nothing selected.
     */
    private val selectedIngredients = MutableStateFlow<List<String>?>(null)
    /**
     * A buffered channel lets senders continue without waiting for a collector until the buffer
     * fills. receiveAsFlow hands each event to only one collector.
     */
    private val selectionChannel = Channel<ViewState>(Channel.BUFFERED)
    private val saveMutex = Mutex()
    val selectionFlow = selectionChannel.receiveAsFlow()

    /**
     * Eager sharing with a replay of one keeps the latest config in replayCache for
     * saveCurrentSelection; before the first emission that cache is empty.
     */
    private val questionnaireConfig =
        onboardingService.ingredientQuestionnaire()
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * For options [A, B] and selected [B], this yields EVERYTHING (unselected), A (unselected), B
     * (selected). A null config yields only the EVERYTHING item.
     */
    private val ingredientItems: Flow<List<Items>> =
        combine(selectedIngredients, questionnaireConfig) { selected, config ->
            config
                ?.questionnaireOptions.orEmpty()
                .toMutableList()
                .apply {
                    // "I eat everything" option, always shown first
                    add(0, MealplannerQuestionnaireOption(context.getString(2131952181), "EVERYTHING"))
                }
                .map { option ->
                    Items(
                        option = option,
                        isSelected = (selected?.contains(option.tag) ?: false)
                    )
                }
        }.onEach {
            selectionChannel.send(ViewState.Loading(visibile = false))
        }

    val ingredientsList: LiveData<List<Items>> = ingredientItems.asLiveData()

    init {
        viewModelScope.launch {
            selectionChannel.send(ViewState.Loading(visibile = true))
            // An empty stored list is shown as EVERYTHING selected.
            val preferences = onboardingService.ingredientPreferences().map { it.tag }.ifEmpty { listOf("EVERYTHING") }
            selectedIngredients.emit(preferences)
        }
    }

    fun setCurrentSelection(item: Items) {
        viewModelScope.launch {
            // Trace: from [EVERYTHING], tapping A gives [A]; tapping A again empties the list,
            // which falls back to [EVERYTHING]. Tapping EVERYTHING always resets to it alone.
            var currentSelection = if (item.option.tag == "EVERYTHING") {
                mutableListOf("EVERYTHING")
            } else {
                val currentSelection = selectedIngredients.value?.toMutableList() ?: mutableListOf()
                currentSelection.remove("EVERYTHING")
                if (currentSelection.contains(item.option.tag)) {
                    currentSelection.remove(item.option.tag)
                } else {
                    currentSelection.add(item.option.tag)
                }
                if (currentSelection.isEmpty()) currentSelection.add("EVERYTHING")
                currentSelection
            }
            selectedIngredients.emit(currentSelection)
            saveCurrentSelection()
        }
    }

    fun saveCurrentSelection() {
        // The lock serializes saves, so one save's clear cannot run between another save's clear
        // and add. GlobalScope is not cancelled when the view model is cleared.
        GlobalScope.launch { saveMutex.withLock {
            val selected = selectedIngredients.value ?: return@launch
            // Read before clearing, so analytics receives the previous tags.
            val oldIngredientPreferences = onboardingService.ingredientPreferences()

            RealmInstance.getDefaultInstance().use { realm ->
                realm.executeTransaction(ClearPreferencesTransaction(realm))
            }

            // EVERYTHING is not among questionnaireOptions, so selecting it stores nothing,
            // matching init's empty-to-EVERYTHING mapping. An empty replayCache gives null, and
            // the add transaction then stores nothing.
            val newIngredientPreferences =
                questionnaireConfig
                    .replayCache
                    .firstOrNull()
                    ?.questionnaireOptions
                    ?.filter {
                        selected.contains(it.tag)
                    }
                    ?.map {
                        it.toFoodPreference("view_ingredients")
                    }

            RealmInstance.getDefaultInstance().use { realm ->
                realm.executeTransaction(AddPreferencesTransaction(realm, newIngredientPreferences))
            }

            analytics.trackIngredientPreferencesChanged(oldIngredientPreferences.map { it.tag }, selected)

            // Runs on the main thread after both writes. The launch returns at once, so the mutex
            // is released without waiting for this sync.
            launch(Dispatchers.Main) {
                onboardingService.syncPreferences()
                analyticsState.refresh()
            }
        } }
    }
}
