/*
 * Builds the onboarding GoalsViewModel with a fixed list of eight questionnaire options. Each
 * option pairs a localized title from string resources with a tag, a description key and a
 * drawable.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.R
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.mealplanner.onboarding.goals.GoalsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

internal object MealPlannerGoalsViewModelDefinition : Function2<Scope, ParametersHolder, GoalsViewModel> {
  /**
   * Titles are read from the Android context registered with Koin when the view model is created,
   * so they use the locale of that moment and are not refreshed later. Tags run from goal1 to
   * goal8 in list order and do not follow the numbers in the string resource names; for example,
   * the first option, tag goal1, shows onboarding_goal6. The description values are fixed English
   * keys that stay the same in every language.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): GoalsViewModel = GoalsViewModel(listOf(MealplannerQuestionnaireOption(title =
      scope.androidContext().getString(R.string.onboarding_goal6), tag = "goal1", description = "get_inspired", localImageResource =
      R.drawable.light_bulb), MealplannerQuestionnaireOption(title = scope.androidContext().getString(R.string.onboarding_goal2),
      tag = "goal2", description = "eat_healthier", localImageResource = R.drawable.avocado),
      MealplannerQuestionnaireOption(title = scope.androidContext().getString(R.string.onboarding_goal1), tag = "goal3",
      description = "learn_cooking", localImageResource = R.drawable.chefs_hat),
      MealplannerQuestionnaireOption(title = scope.androidContext().getString(R.string.onboarding_goal_certain_diet), tag =
      "goal4", description = "follow_diet", localImageResource = R.drawable.pan),
      MealplannerQuestionnaireOption(title = scope.androidContext().getString(R.string.onboarding_goal_planning), tag =
      "goal5", description = "plan_meals", localImageResource = R.drawable.calendar),
      MealplannerQuestionnaireOption(title = scope.androidContext().getString(R.string.onboarding_goal_save_time), tag =
      "goal6", description = "save_time", localImageResource = R.drawable.clock),
      MealplannerQuestionnaireOption(title = scope.androidContext().getString(R.string.onboarding_goal7), tag =
      "goal7", description = "save_money", localImageResource = R.drawable.piggybank),
      MealplannerQuestionnaireOption(title = scope.androidContext().getString(R.string.onboarding_goal8), tag =
      "goal8", description = "other", localImageResource = R.drawable.paprika)))
}
