/*
 * Wraps the list of questionnaire view configurations for meal planner onboarding.
 */
package com.zalravia.network.webservice.mealplanner.onboarding.data

data class MealPlannerOnboardingConfigurationResponse(
    val views: List<MealplannerQuestionnaireViewConfigurationResponse>
)
