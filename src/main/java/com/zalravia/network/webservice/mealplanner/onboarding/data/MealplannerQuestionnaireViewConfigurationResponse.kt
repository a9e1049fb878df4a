package com.zalravia.network.webservice.mealplanner.onboarding.data

/**
 * Defaults give an empty id, an empty title and no options.
 */
data class MealplannerQuestionnaireViewConfigurationResponse(
    var id: String = "",
    var title: String = "",
    var questionnaireOptions: List<MealplannerQuestionnaireOptionResponse> = listOf(),
    // The step's text under its title (the meal planner onboarding's screens show it).
    var description: String = ""
)
