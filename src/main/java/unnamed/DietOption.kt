package unnamed

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption

/**
 * One questionnaire option as the onboarding lists show it (goals, diets, ingredients), with
 * whether the user picked it. Used by mealplanner/onboarding.
 */
data class DietOption(
    val option: MealplannerQuestionnaireOption,
    val isSelected: Boolean
)
