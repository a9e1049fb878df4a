package com.zalravia.app.zalravia

import com.zalravia.core.R
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.mealplanner.onboarding.goals.GoalsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.androidContext

internal object MyAppModulesKt_myAppModules_1_65 : Function2<Scope, ParametersHolder, GoalsViewModel> {
  /**
   * The type values run goal1 to goal8 in list order, but the string resources do not follow that
   * numbering. For example, goal1 shows onboarding_goal6 and goal3 shows onboarding_goal1. So find
   * options by type or answerKey, never by resource name. The texts are read once when the view
   * model is built, so a later locale change does not update them.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): GoalsViewModel = GoalsViewModel(listOf(MealplannerQuestionnaireOption(text =
      scope.androidContext().getString(R.string.onboarding_goal6), type = "goal1", answerKey = "get_inspired", icon =
      R.drawable.light_bulb), MealplannerQuestionnaireOption(text = scope.androidContext().getString(R.string.onboarding_goal2),
      type = "goal2", answerKey = "eat_healthier", icon = R.drawable.avocado),
      MealplannerQuestionnaireOption(text = scope.androidContext().getString(R.string.onboarding_goal1), type = "goal3",
      answerKey = "learn_cooking", icon = R.drawable.chefs_hat),
      MealplannerQuestionnaireOption(text = scope.androidContext().getString(R.string.onboarding_goal_certain_diet), type =
      "goal4", answerKey = "follow_diet", icon = R.drawable.pan),
      MealplannerQuestionnaireOption(text = scope.androidContext().getString(R.string.onboarding_goal_planning), type =
      "goal5", answerKey = "plan_meals", icon = R.drawable.calendar),
      MealplannerQuestionnaireOption(text = scope.androidContext().getString(R.string.onboarding_goal_save_time), type =
      "goal6", answerKey = "save_time", icon = R.drawable.clock),
      MealplannerQuestionnaireOption(text = scope.androidContext().getString(R.string.onboarding_goal7), type =
      "goal7", answerKey = "save_money", icon = R.drawable.piggybank),
      MealplannerQuestionnaireOption(text = scope.androidContext().getString(R.string.onboarding_goal8), type =
      "goal8", answerKey = "other", icon = R.drawable.paprika)))
}
