/*
 * Builds the list of diet choices for a meal-planner screen by combining the questionnaire config
 * with the user's stored diet preference, then publishes it through a state flow. Each combined
 * emission orders the main diet tags first, then two fixed lactose-free and gluten-free options,
 * then all remaining options. The init block feeds that list into the UI state and ends loading,
 * and selectDiet changes the selection on the items already in that state.
 */
package com.zalravia.mealplanner.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker

class MealPlannerDietViewModel(
    private val tracking: AnalyticsTracker,
    userRepository: UserRepository,
) : ViewModel() {

    data class MealPlannerDietUiState(
        val diets: List<DietItem> = emptyList(),
        val isLoading: Boolean = false,
    )

    data class DietItem(
        val isCurrent: Boolean,
        val option: MealplannerQuestionnaireOption,
    ) {
        /**
         * Because it is declared in the body, this flag is left out of data-class equality and
         * copy, and it starts from isCurrent.
         */
        var selected = mutableStateOf(isCurrent)
    }

    /**
     * Starts as loading so the screen waits for the first combined emission.
     */
    private val mutableUiState = MutableStateFlow(MealPlannerDietUiState(isLoading = true))
    val uiState = mutableUiState.asStateFlow()

    private val dietTags = listOf(
        "rt:omnivore",
        "rt:diet_vegetarian",
        "rt:diet_vegan",
        "rt:diet_high_protein",
        "rt:diet_low_carb",
    )

    // Main diets first, then the fixed lactose/gluten options, then every other option.
    private val dietItems = combine(
        userRepository.getMealplannerConfigFlow(),
        userRepository.getDietAsFlow(),
    ) { questionnaires, preference ->
        buildList {
            val secondaryDiets = mutableListOf<DietItem>()
            val currentTag = preference.obj?.tag
            // A null config gives only the two fixed options.
            questionnaires?.questionnaireOptions?.forEach {
                val questionnaireTag = it.tag
                if (dietTags.contains(questionnaireTag)) {
                    add(DietItem(questionnaireTag == currentTag, it))
                } else {
                    secondaryDiets.add(DietItem(questionnaireTag == currentTag, it))
                }
            }

            add(
                DietItem(
                    isCurrent = false,
                    option = MealplannerQuestionnaireOption(tag = "rt:diet_lactose_free"),
                )
            )
            add(
                DietItem(
                    isCurrent = false,
                    option = MealplannerQuestionnaireOption(tag = "rt:diet_glutenfree"),
                )
            )
            addAll(secondaryDiets)
        }
    }

    init {
        viewModelScope.launch {
            // Each emission brings fresh DietItem objects, so any earlier selection falls back to
            // isCurrent.
            dietItems.collectLatest {
                mutableUiState.value = mutableUiState.value.copy(
                    diets = it,
                    isLoading = false,
                )
            }
        }
    }

    fun selectDiet(tag: String) {
        // "rt:diet_vegan" is tracked as "diet_vegan", and a tag without the prefix is sent
        // unchanged.
        tracking.trackDietSelected(tag.substringAfter("rt:"))

        // Selection changes in place while the state value stays the same, so only Compose readers
        // of selected react, and an unknown tag clears every item.
        mutableUiState.value.diets.forEach {
            it.selected.value = it.option.tag == tag
        }
    }
}
