package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

/**
 * Mutable reference, so callers can both read and assign title, which is never null.
 */
internal val titleProperty: KMutableProperty1<MealplannerQuestionnaireOption, String> = MealplannerQuestionnaireOption::title
