/*
 * Holds one questionnaire option. Each field defaults to an empty string, null or an empty list,
 * so the class can be built without arguments.
 */
package com.zalravia.network.webservice.mealplanner.onboarding.data

import com.zalravia.core.data.model.Image

data class MealplannerQuestionnaireOptionResponse(
    var title: String = "",
    var tag: String = "",
    var description: String = "",
    var shortDescription: String = "",
    var acknowledgment: String = "",
    var image: Image? = null,
    var localImageResource: Int? = null,
    var excludes: List<String> = listOf()
)
