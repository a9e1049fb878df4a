package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

/**
 * Mutable reference to description; reads and writes carry a non-null value.
 */
internal val descriptionProperty: KMutableProperty1<MealplannerQuestionnaireOption, String> = MealplannerQuestionnaireOption::description
