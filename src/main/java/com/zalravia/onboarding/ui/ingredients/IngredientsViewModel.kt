package com.zalravia.onboarding.ui.ingredients

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.DietOption as QuestionnaireOptionItem

class IngredientsViewModel(
    context: Context,
    userRepository: UserRepository
) : ViewModel() {

    companion object {

        val ingredientTags = arrayOf(
            "it:alcohol",
            "it:capers",
            "it:caraway",
            "it:sauerkraut",
            "it:eggplant",
            "it:fennel",
            "it:olive",
            "it:gorgonzola",
            "it:anchovy",
            "it:beetroot",
            "it:brussels_sprout",
            "it:coriander",
            "it:shellfish",
            "it:pork",
            "rt:diet_glutenfree",
            "rt:diet_dairy_free"
        )
    }

    val viewConfiguration = userRepository.questionnaireFlow

    /**
     * Starts as null, so no entry shows as selected until the first tap.
     */
    private var selectedOptions = MutableStateFlow<List<MealplannerQuestionnaireOption>?>(null)

    private val ingredientsList = selectedOptions.combine(viewConfiguration) { selection, cfg ->
        val ingredients = mutableListOf<MealplannerQuestionnaireOption>()
        // Kept options follow the questionnaire's order, not the order of ingredientTags. A null
        // config leaves only the "everything" entry.
        ingredients.addAll(cfg?.questionnaireOptions?.filter {
            it.tag in ingredientTags
        } ?: listOf())
        ingredients.add(
            0,
            MealplannerQuestionnaireOption(
                title = context.getString(R.string.onboarding_settings_i_eat_everything),
                tag = MealplannerQuestionnaireOption.EVERYTHING,
                localImageResource = R.drawable.img_ingredients_everything
            )
        )

        ingredients.map {
            // Matches by tag, while setCurrentSelection compares whole option objects.
            val isSelected = selection?.map { it.tag }?.contains(it.tag) ?: false
            QuestionnaireOptionItem(it, isSelected)
        }
    }

    val ingredientsLiveData = ingredientsList.asLiveData()

    fun getSelection(): List<MealplannerQuestionnaireOption>? {
        // Returns null before any tap. Once "everything" is chosen, it returns an empty list.
        return selectedOptions.value?.filterNot { it.tag == MealplannerQuestionnaireOption.EVERYTHING }
    }

    fun setCurrentSelection(item: QuestionnaireOptionItem) {
        viewModelScope.launch {
            // If "i eat everything" is selected, then reset the other selected items
            val newSelection = if (item.option.tag == MealplannerQuestionnaireOption.EVERYTHING) {
                // Tapping "everything" when it is already selected clears it, so [everything]
                // becomes [].
                if (selectedOptions.value?.contains(item.option) == true) {
                    emptyList()
                } else {
                    listOf(item.option)
                }
            } else {
                // Selecting a single ingredient drops "i eat everything" from the selection
                val selection = selectedOptions.value?.filterNot {
                    it.tag == MealplannerQuestionnaireOption.EVERYTHING
                }?.toMutableList() ?: mutableListOf()

                // Toggles the ingredient. From [everything], tapping pork gives [pork], and
                // tapping pork again gives [].
                if (selection.contains(item.option)) {
                    selection.remove(item.option)
                } else {
                    selection.add(item.option)
                }
                selection
            }

            // StateFlow skips a value equal to the current one, so an unchanged list triggers no
            // rebuild.
            selectedOptions.emit(newSelection)
        }
    }
}
