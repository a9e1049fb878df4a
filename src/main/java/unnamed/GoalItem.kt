package unnamed

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.onboarding.OnboardingDestination

/**
 * One goal of the onboarding's goals step: the option, whether the user picked it, its position in
 * the list (the lower, the sooner its screen comes) and the screen that tells more about it (null
 * for goals without one). Used by `onboarding/ui/goals/GoalsViewModel` and `GoalsScreen`.
 */
data class GoalItem(
    val option: MealplannerQuestionnaireOption,
    val isSelected: Boolean,
    val priority: Int,
    val destination: OnboardingDestination?,
)
