package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

/**
 * Mutable reference to description; both reads and writes may carry null.
 */
internal val descriptionProperty: KMutableProperty1<MealplannerQuestionnaireOption, String?> = MealplannerQuestionnaireOption::description
