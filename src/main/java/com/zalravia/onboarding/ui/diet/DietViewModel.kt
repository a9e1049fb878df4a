/*
 * Backs a diet selection step: the chosen questionnaire option is held in a state flow, combined
 * with the repository's mealplanner configuration into DietOptions that flag the selected item,
 * and sent to the screen as LiveData. Picking an item also stores a recipe filter: "veggie" for
 * vegan or vegetarian tags and "none" for any other tag. Loading state goes through a buffered
 * channel. Loading is shown from init and hidden whenever a new DietOptions value is produced.
 * saveDiet writes the selection as a food preference along with its exclusions, then reports the
 * chosen tag to both trackers.
 */
package com.zalravia.onboarding.ui.diet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.repository.UserRepository
import unnamed.AnalyticsTracker
import unnamed.DietOption as DietItem
import com.zalravia.tracking.model.DietPreference
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DietViewModel(
    private val analytics: Analytics,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : ViewModel() {

    sealed class UiState {
        data class Loading(val visible: Boolean) : UiState()
    }

    data class DietOptions(
        val isOmnivore: Boolean,
        val items: List<DietItem>?
    )

    private val excludesFlow = MutableStateFlow(emptyList<String>())

    private var selectedOptionFlow = MutableStateFlow<MealplannerQuestionnaireOption?>(null)
    val selectedOptionLiveData = selectedOptionFlow.asLiveData()

    val questionnaireConfigFlow: Flow<MealplannerQuestionnaireViewConfiguration?> =
        userRepository.getMealplannerConfigFlow()

    /**
     * Recomputes on each change of selection or configuration. An item is flagged only when its
     * tag equals the selected tag, so a null selection leaves every item unflagged, and a null
     * configuration gives null items.
     */
    private val dietsFlow: Flow<DietOptions> = selectedOptionFlow
        .combine(
            questionnaireConfigFlow
        ) { selectedOption, mealplannerQuestionnaireViewConfiguration ->
            DietOptions(
                isOmnivore = userRepository.getUser().recipeFilter == "none",
                mealplannerQuestionnaireViewConfiguration?.questionnaireOptions?.map { option ->
                    DietItem(
                        option,
                        selectedOption?.tag == option.tag
                    )
                }
            )
        }
        .onEach {
            // This lambda runs only while the flow is collected, which happens after construction,
            // so loadingChannel is already initialized even though it is declared below.
            loadingChannel.trySend(UiState.Loading(false))
        }

    val dietsLiveData = dietsFlow.asLiveData()

    /**
     * Buffered, so the send from init doesn't suspend while nothing receives; onEach uses
     * trySend, which never suspends and drops the value once the buffer is full.
     */
    private val loadingChannel: Channel<UiState> = Channel(Channel.BUFFERED)
    private val loadingFlow: Flow<UiState> = loadingChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            loadingChannel.send(UiState.Loading(true))
        }
    }

    /**
     * The repository write and the analytics call run in order inside one coroutine, so the event
     * is sent after the filter is stored.
     */
    private fun setRecipeFilter(filter: String) {
        viewModelScope.launch {
            userRepository.setRecipeFilter(filter)
            analytics.trackRecipeFilterOnboarding(filter)
        }
    }

    fun saveDiet() {
        setDietAndExclusions()
        analytics.trackConfirmDietType(
            selectedOptionLiveData.value?.tag
        )
        val tag = selectedOptionLiveData.value?.tag ?: ""
        tracking.trackDietPreferenceSet(
            dietPreference = DietPreference.fromTag(tag),
            isUserOnboarding = true,
            userId = userRepository.getUserId()
        )
    }

    fun setCurrentSelection(item: DietItem) {
        viewModelScope.launch {
            // Selecting the already selected diet clears the selection
            if (selectedOptionLiveData.value?.tag == item.option.tag) {
                selectedOptionFlow.emit(null)
            } else {
                selectedOptionFlow.emit(item.option)
                // For example, "rt:diet_vegan" stores the filter "veggie", while "rt:diet_keto"
                // stores "none"; deselecting leaves the stored filter unchanged.
                if (item.option.tag == "rt:diet_vegan" || item.option.tag == "rt:diet_vegetarian") {
                    setVeggieFilter()
                } else {
                    setOmnivoreFilter()
                }
            }
        }
    }

    fun setDietAndExclusions() {
        viewModelScope.launch {
            selectedOptionLiveData.value?.let {
                // The selection is converted under the DIETS category and emitted into the
                // repository's shared food preference state.
                val foodPreference = it.toFoodPreference(MealplannerQuestionnaireOption.DIETS)
                userRepository.getFoodPreferenceState().emit(foodPreference)
            }

            // A fresh list copy is emitted only when the selected option has excludes; otherwise
            // excludesFlow keeps its previous value.
            val list = mutableListOf<String>()
            selectedOptionLiveData.value?.excludes?.let {
                list.addAll(it)
                excludesFlow.emit(list)
            }
        }
    }

    private fun setOmnivoreFilter() {
        setRecipeFilter("none")
    }

    private fun setVeggieFilter() {
        setRecipeFilter("veggie")
    }

    /**
     * Returns the selected tag only for the high-protein, keto or low-carb tags; for example
     * "rt:diet_keto" is returned as is, while "rt:diet_vegan" or no selection gives null.
     */
    fun getSpecialDietTag(): String? = if (selectedOptionLiveData.value?.tag == "rt:diet_high_protein" ||
        selectedOptionLiveData.value?.tag == "rt:diet_keto" ||
        selectedOptionLiveData.value?.tag == "rt:diet_low_carb"
    ) {
        selectedOptionLiveData.value?.tag
    } else {
        null
    }
}
