package com.zalravia.profile.settings.ingredients

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The settings' "I don't eat" page (IngredientSettingsFragment).
 * The dislike options are the questionnaire's ingredient view (UserRepository.questionnaireFlow)
 * with "I eat everything" first, as in the older generations; a tap toggles one (everything clears the others)
 * and stores the dislikes as the user's "ingredients" food preferences, then syncs them to the backend.
 */
class IngredientSettingsViewModel(
    context: Context,
    private val userRepository: UserRepository,
) : ViewModel() {

    sealed class UiState {
        data class Loading(val isLoading: Boolean) : UiState()
    }

    private val state = MutableStateFlow<UiState>(UiState.Loading(true))
    val uiState: Flow<UiState> = state

    val ingredients = MutableLiveData<List<IngredientItem>>()
    /** Whether the user dislikes nothing. */
    val isEmpty = MutableLiveData<Boolean>()

    private var options: List<MealplannerQuestionnaireOption> = emptyList()
    private var selected: List<String> = emptyList()
    private val everythingTitle = context.getString(R.string.onboarding_settings_i_eat_everything)

    fun loadIngredients() {
        viewModelScope.launch {
            state.value = UiState.Loading(true)
            userRepository.refreshFoodPreferences()
            val everything = MealplannerQuestionnaireOption(
                title = everythingTitle, tag = MealplannerQuestionnaireOption.EVERYTHING
            )
            options = listOf(everything) + userRepository.questionnaireFlow.first().questionnaireOptions.orEmpty()
            show(userRepository.loadFoodPreferences().map { it.tag })
            state.value = UiState.Loading(false)
        }
    }

    fun onItemEnabledClick(item: IngredientItem) {
        val tag = item.option.tag
        val next = when {
            tag == MealplannerQuestionnaireOption.EVERYTHING -> emptyList()
            tag in selected -> selected - tag
            else -> selected + tag
        }
        show(next)
        viewModelScope.launch {
            val others = userRepository.getFoodPreferences().filter { it.type != "ingredients" }
            val dislikes = options.filter { it.tag in next }.map { it.toFoodPreference(MealplannerQuestionnaireOption.INGREDIENTS) }
            userRepository.saveFoodPreferences(others + dislikes, true)
            userRepository.updateDietInfo()
            userRepository.syncPreferences()
        }
    }

    /** No option is locked: neither the questionnaire nor an earlier generation of this page marks one. */
    fun onItemDisabledClick() = Unit

    private fun show(tags: List<String>) {
        selected = tags
        ingredients.value = options.map {
            IngredientItem(it, if (it.tag == MealplannerQuestionnaireOption.EVERYTHING) tags.isEmpty() else it.tag in tags, true)
        }
        isEmpty.value = tags.isEmpty()
    }
}
