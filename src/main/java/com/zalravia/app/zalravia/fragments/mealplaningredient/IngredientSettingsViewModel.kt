/*
 * Keeps the ingredient-preference selection for a meal-planner settings screen. Init loads the
 * stored tags into a state flow, which is combined with the shared questionnaire configuration to
 * build the list of checkable items. Each tap through setCurrentSelection rewrites the tag list
 * and then persists it: Realm's ingredient preferences are replaced, the change is tracked, and
 * the onboarding save runs. A loading channel signals when loading starts and when each list has
 * been built. The "EVERYTHING" tag stands alone and is never mixed with other tags.
 */
package com.zalravia.app.zalravia.fragments.mealplaningredient

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.fragments.mealplandiet.Items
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AnalyticsState

class IngredientSettingsViewModel(
    context: Context,
    private val onboardingService: OnboardingService,
    private val analytics: Analytics,
    private val analyticsState: AnalyticsState
) : ViewModel() {

    /**
     * Null until init has loaded the stored tags; while null, the list shows nothing checked and
     * saveCurrentSelection does nothing.
     */
    private val selectedTags: MutableStateFlow<List<String>?> = MutableStateFlow(null)
    /**
     * Buffered, so sends from init and from each list emission don't wait for a collector until
     * the buffer fills.
     */
    private val loadingChannel: Channel<ViewState> = Channel(Channel.BUFFERED)
    private val saveMutex = Mutex()
    /**
     * Label of the all-inclusive option that is put first in every list.
     */
    private val everythingLabel: String = context.getString(2131952402)

    /**
     * Through receiveAsFlow, each state is delivered to only one collector.
     */
    val loadingState: Flow<ViewState> = loadingChannel.receiveAsFlow()

    // Shared with a replay of one so the latest configuration stays available
    private val viewConfigurationState = onboardingService
        .ingredientsConfig
        .shareIn(
            viewModelScope + Dispatchers.Default,
            SharingStarted.Eagerly,
            1
        )

    init {
        viewModelScope.launch {
            loadingChannel.send(ViewState.Loading(true))
            val previousSelection = onboardingService.findIngredientPreferences()
            // With no stored preferences the selection falls back to ["EVERYTHING"].
            selectedTags.emit(previousSelection.map { it.tag }.ifEmpty { listOf("EVERYTHING") })
        }
    }

    private val _ingredientsList: Flow<List<Items>> =
        combine(selectedTags, viewConfigurationState) { selected, viewConfiguration ->
            val mutable = arrayListOf<MealplannerQuestionnaireOption>()
            viewConfiguration?.questionnaireOptions?.let {
                mutable.addAll(it)
            }
            // Inserted at index 0 even when the configuration or its options are null, so the list
            // always has at least this entry.
            mutable.add(0, MealplannerQuestionnaireOption(everythingLabel, "EVERYTHING"))
            mutable.map {
                Items(it, selected?.contains(it.tag) ?: false)
            }

        }.onEach {
            // Every built list hides the loading indicator that init turned on.
            loadingChannel.send(ViewState.Loading(false))
        }

    val ingredientsLiveData: LiveData<List<Items>> = _ingredientsList.asLiveData()

    fun saveCurrentSelection() {
        GlobalScope.launch {
            // Saves run one at a time, so one save's delete-then-add cannot interleave with
            // another's.
            saveMutex.withLock {
            selectedTags.value?.let { selectedIds ->

                val previousSelection = onboardingService.findIngredientPreferences()
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        // Removes every stored preference of type "ingredients" in its own
                        // transaction, before the new ones are added.
                        realm
                            .where(FoodPreference::class.java)
                            .equalTo(
                                "type",
                                "ingredients"
                            )
                            .findAll()
                            .deleteAllFromRealm()
                    }
                }
                // Takes the latest replayed configuration. If none has arrived yet, newSelection
                // is null and nothing is added back after the delete.
                val newSelection = this@IngredientSettingsViewModel.viewConfigurationState
                    .replayCache
                    .firstOrNull()
                    ?.questionnaireOptions
                    ?.filter {
                        selectedIds.contains(it.tag)
                    }
                    ?.map {
                        it.toFoodPreference("view_ingredients")
                    }
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        val realmDb = UserSettings.getUserSettings(realm)
                        newSelection?.let { selection -> realmDb.addFoodPreferences(selection) }
                    }
                }
                analytics.trackIngredientsChanged(previousSelection.map { it.tag }, selectedIds)
                // Runs as a child of the outer coroutine on the Default dispatcher, after the
                // analytics call.
                launch(Dispatchers.Default) {
                    onboardingService.saveOnboardingPrefs()
                    analyticsState.markPreferencesChanged()
                }
            }
            }
        }
    }

    fun setCurrentSelection(newSelectedId: Items) {
        viewModelScope.launch {
            // Choosing EVERYTHING clears all other tags.
            val currentSelection = if (newSelectedId.option.tag == "EVERYTHING") {
                mutableListOf("EVERYTHING")
            } else {
                val currentSelection = selectedTags.value?.toMutableList() ?: arrayListOf()
                currentSelection.remove("EVERYTHING")
                if (newSelectedId.option.tag in currentSelection) {
                    currentSelection.remove(newSelectedId.option.tag)
                } else {
                    currentSelection.add(newSelectedId.option.tag)
                }
                // For example, from ["EVERYTHING"] a tap on "nuts" gives ["nuts"], and a second
                // tap empties the list, which then falls back to ["EVERYTHING"].
                if (currentSelection.isEmpty()) {
                    currentSelection.add("EVERYTHING")
                }
                currentSelection
            }

            selectedTags.emit(currentSelection)
            // Each tap is persisted at once and is not held until the screen closes.
            saveCurrentSelection()
        }
    }

    sealed class ViewState {
        data class Loading(val visibile: Boolean) : ViewState()
    }

    companion object
}
