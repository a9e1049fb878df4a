/*
 * Holds the goal options given at construction and the user's current selection, and republishes
 * them as DietOption rows whose isSelected reflects that selection. setCurrentSelection toggles
 * one option in the selection flow, then rebuilds the rows; init builds them once with nothing
 * selected.
 */
package com.zalravia.mealplanner.onboarding.goals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.DietOption

class GoalsViewModel(private val goals: List<MealplannerQuestionnaireOption>) : ViewModel() {
    private val selectedGoals = MutableStateFlow<List<MealplannerQuestionnaireOption>?>(null)
    /**
     * A selection that is still null yields an empty list, not null.
     */
    fun getGoalDescriptions() = selectedGoals.value?.map { it.description }.orEmpty()

    fun setCurrentSelection(item: DietOption) {
        viewModelScope.launch {
            selectedGoals.value?.toMutableList().let {
                val x = it ?: mutableListOf()
                // Choosing an option that is already selected removes it, so two taps restore the
                // previous selection.
                if (x.contains(item.option)) x.remove(item.option) else x.add(item.option)
                selectedGoals.emit(x)
                rebuildItems()
            }
        }
    }

    /**
     * Declared before the init block because initializers run in order and rebuildItems writes to
     * it.
     */
    private val mutableItems = MutableLiveData<List<DietOption>>()

    init {
        rebuildItems()
    }

    val items: LiveData<List<DietOption>> = mutableItems

    private fun rebuildItems() {
        // Rows are matched by tag, so every option sharing a selected tag shows as selected.
        val selected = selectedGoals.value?.map { it.tag }
        mutableItems.value = goals.map {
            DietOption(
                option = it,
                isSelected = selected?.contains(it.tag) ?: false
            )
        }
    }
}
