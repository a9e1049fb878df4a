/*
 * Carries the list of questionnaire view configurations that a meal planner onboarding response
 * holds.
 */
package com.zalravia.network.webservice.mealplanneronboarding.data

import com.zalravia.core.data.model.MealplannerQuestionnaireViewConfiguration

data class MealPlannerOnboardingConfigurationResponse(
    val views: List<MealplannerQuestionnaireViewConfiguration>
)
