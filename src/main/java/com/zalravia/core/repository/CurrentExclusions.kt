/*
 * Maps a food preference to the excludes list of its matching diet option.
 */
package com.zalravia.core.repository

import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration

/**
 * Null when no "view_diets" configuration exists or none of its options has the preference's tag.
 */
internal fun currentExclusions(
  configurations: List<MealplannerQuestionnaireViewConfiguration>,
  foodPreference: FoodPreference
) = configurations.find { it.id == "view_diets" }
        ?.questionnaireOptions
        ?.find { it.tag == foodPreference.tag }
        ?.excludes
