package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

/**
 * Gets and sets acknowledgment on an option; reads and writes carry a non-null value.
 */
internal val acknowledgmentProperty: KMutableProperty1<MealplannerQuestionnaireOption, String> = MealplannerQuestionnaireOption::acknowledgment
