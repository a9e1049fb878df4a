/*
 * Drives the onboarding diet screen by combining a nullable selected questionnaire option with the
 * diet configuration from the onboarding service into DietOptions for the UI. Each combined
 * emission also hides the loading indicator that init shows. Picking an item toggles the selection
 * and, on a new pick, writes a veggie or none recipe filter plus locale-derived country,
 * measurement and temperature settings to Realm. Proceeding emits a food preference signal for the
 * selection, stores its exclusions, records analytics and navigates to ingredient selection.
 */
package com.zalravia.mealplanner.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.R
import io.realm.Realm
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.LocaleHelper

class OnboardingDietViewModel(
        private val navigationController: NavigationController,
        private val onboardingService: OnboardingService,
        private val localeHelper: LocaleHelper,
        private val analytics: Analytics
) : BaseViewModel() {

    /**
     * Replaced by setDietAndExclusions with a fresh copy of the selected option's excludes, or an
     * empty list when nothing is selected.
     */
    private val excludesFlow = MutableStateFlow<List<String>>(emptyList())
    private val selectionFlow = MutableStateFlow<MealplannerQuestionnaireOption?>(null)
    val selectedOption: LiveData<MealplannerQuestionnaireOption?> = selectionFlow.asLiveData()

    val questionnaireConfig: Flow<MealplannerQuestionnaireViewConfiguration?> = onboardingService.dietsFlow
    /**
     * Buffered so that the show signal from init and the hide signals from dietsFlow can be sent
     * before anyone collects loadingState. Because receiveAsFlow is used, each value reaches only
     * one collector.
     */
    private val loadingChannel: Channel<LoadingState> = Channel(Channel.BUFFERED)
    val loadingState: Flow<LoadingState> = loadingChannel.receiveAsFlow()

    // Hides the loading indicator once the diet options have been built
    private val dietsFlow: Flow<DietOptions?> = combine(selectionFlow, questionnaireConfig) { selection, config ->
        buildDietOptions(selection, config)
    }.onEach { loadingChannel.send(LoadingState.Loading(false))}
    /**
     * The combine, including its Realm read, runs only while this LiveData has an active observer,
     * so loading is hidden only once the UI observes it.
     */
    val dietsLiveData: LiveData<DietOptions?> = dietsFlow.asLiveData()

    init {
        viewModelScope.launch {
            loadingChannel.send(LoadingState.Loading(true))
        }
    }

    sealed class LoadingState {
        data class Loading(val visible: Boolean): LoadingState()
    }

    data class DietOptions internal constructor(
            val isOmnivore: Boolean,
            val items: List<Items>?
    )

    data class Items internal constructor(
            val option: MealplannerQuestionnaireOption,
            val selected: Boolean
    )

    /**
     * With no selection, no preference signal is emitted and an empty exclusion list is stored.
     */
    fun setDietAndExclusions() {
        viewModelScope.launch {
            this@OnboardingDietViewModel.selectedOption.value?.run {
                onboardingService.foodPreferenceSignalFlow.emit(toFoodPreference("view_diets"))
            }
            val excludes = mutableListOf<String>()
            excludes.addAll(selectedOption.value?.excludes ?: emptyList())
            excludesFlow.emit(excludes)
        }
    }

    fun selectNone() { saveDiet(EXCLUDE_NONE) }
    fun selectVeggie() { saveDiet(EXCLUDE_VEGGIE) }

    fun proceed() {
        setDietAndExclusions()
        val selectedTag = selectedOption.value?.tag
        analytics.trackSelectedOption(selectedTag)
        navigationController.navigate(R.id.ingredientSelectionFragment)
    }

    /**
     * The settings object is fetched before the transaction and changed inside it. The country is
     * looked up once, so measurement type and temperature scale both derive from the same value.
     */
    private fun saveDiet(diet: String) {
        val settings = UserSettings.getUserSettings(getRealm())
        val country = localeHelper.country()
        getRealm().executeTransaction {
            settings.country = country
            settings.measurementType = localeHelper.measurementType(country)
            settings.temperatureScale = localeHelper.temperatureScale(country)
            settings.recipeFilter = diet
        }
        analytics.trackDietSelection(diet)
        analytics.trackDiet(diet)
    }

    /**
     * Tapping the option that is already selected clears it and leaves the stored filter
     * unchanged. Tapping another option selects it; a tag of "rt:diet_vegan" saves "veggie", while
     * a tag such as "rt:diet_pescatarian" saves "none".
     */
    fun onItemSelected(item: Items) {
        viewModelScope.launch {
            if (selectedOption.value?.tag == item.option.tag) {
                selectionFlow.emit(null)
            } else {
                selectionFlow.emit(item.option)
                if (item.option.tag == TAG_VEGAN || item.option.tag == TAG_VEGETARIAN) {
                    selectVeggie()
                } else {
                    selectNone()
                }
            }
        }
    }

    /**
     * isOmnivore is true only when Realm holds the "none" filter. items is null when the config or
     * its options are null. An item is marked selected when its tag matches the selection's tag,
     * so with no selection every item is unselected.
     */
    private fun buildDietOptions(selectedOption: MealplannerQuestionnaireOption?,
                                 config: MealplannerQuestionnaireViewConfiguration?): DietOptions {
        // use closes the default instance once the filter has been read.
        val isOmnivore = Realm.getDefaultInstance().use { realm ->
            UserSettings.getUserSettings(realm).recipeFilter == EXCLUDE_NONE
        }
        val items = config?.questionnaireOptions?.map { option ->
            Items(option, selectedOption?.tag == option.tag)
        }
        return DietOptions(isOmnivore, items)
    }

    companion object {
        private const val TAG_VEGAN = "rt:diet_vegan"
        private const val TAG_VEGETARIAN = "rt:diet_vegetarian"
        private const val EXCLUDE_NONE = "none"
        private const val EXCLUDE_VEGGIE = "veggie"
    }
}
