/*
 * Keeps the onboarding ingredient choices. The user's picks sit in a state flow that starts null.
 * That flow is combined with the repository's questionnaire configuration into a list of
 * DietOption rows, and an extra "everything" option always comes first. The UI reads the rows
 * through ingredientsLiveData and sends taps back through toggleSelection, which never lets
 * "everything" and specific ingredients be selected together.
 */
package com.zalravia.mealplanner.onboarding.ingredientselection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.R
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.DietOption

class IngredientsViewModel(
    context: Context,
    userRepository: UserRepository
) : ViewModel() {

    /**
     * Null until the first toggle, and a list from then on, possibly empty, so callers can tell
     * "never chosen" from "nothing chosen".
     */
    private var selectedOptions = MutableStateFlow<List<MealplannerQuestionnaireOption>?>(null)
    val configuration: Flow<MealplannerQuestionnaireViewConfiguration?> = userRepository.questionnaireFlow
    private val ingredientsList: Flow<List<DietOption>> =
        selectedOptions.combine(configuration) { selected, config ->
            val tmpList = mutableListOf<MealplannerQuestionnaireOption>()
            // A null configuration or a null option list still yields a one-row list holding only
            // the "everything" entry.
            config?.questionnaireOptions.let {
                tmpList.addAll(it.orEmpty())
            }
            tmpList.add(
                0,
                MealplannerQuestionnaireOption(
                    tag = MealplannerQuestionnaireOption.EVERYTHING,
                    title = context.getString(R.string.onboarding_settings_i_eat_everything),
                    localImageResource = R.drawable.img_ingredients_everything,
                )
            )

            tmpList.map {
                // The checked state is matched by tag, so with selected [EVERYTHING] only the
                // first row comes out checked.
                DietOption(it, selected?.map { it.tag }?.contains(it.tag) ?: false)
            }
        }
    /**
     * asLiveData collects the combined flow only while the LiveData has active observers.
     */
    val ingredientsLiveData: LiveData<List<DietOption>> = ingredientsList.asLiveData()

    fun getSelectedOptionsExceptEverything(): List<MealplannerQuestionnaireOption>? {
        return selectedOptions.value?.filter {
            it.tag != MealplannerQuestionnaireOption.EVERYTHING
        }
    }

    fun toggleSelection(item: DietOption) {
        viewModelScope.launch {
            val currentList: MutableList<MealplannerQuestionnaireOption> = selectedOptions.value?.toMutableList() ?: mutableListOf<MealplannerQuestionnaireOption>().toMutableList()

            val newList = when {
                item.option.tag == MealplannerQuestionnaireOption.EVERYTHING -> {
                    // Tapping "everything" when it is already selected, found by equality, clears
                    // the selection; otherwise it replaces every other pick.
                    if (currentList.contains(item.option)) {
                        listOf()
                    } else {
                        listOf(item.option)
                    }
                }

                else -> {
                    // Any specific ingredient first drops "everything". For example, tapping A
                    // with [EVERYTHING] gives [A], and tapping A again gives [].
                    val tmpCreatvemList = currentList.filter { it.tag != MealplannerQuestionnaireOption.EVERYTHING }.toMutableList()
                    if (tmpCreatvemList.contains(item.option)) {
                        tmpCreatvemList.remove(item.option)
                    } else {
                        tmpCreatvemList.add(item.option)
                    }
                    tmpCreatvemList
                }
            }
            selectedOptions.emit(newList)
        }
    }
}
