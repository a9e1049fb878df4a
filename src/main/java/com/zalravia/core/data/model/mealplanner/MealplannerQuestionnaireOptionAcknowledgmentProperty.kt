package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

/**
 * Gets and sets acknowledgment on an option; null is a legal value here.
 */
internal val acknowledgmentProperty: KMutableProperty1<MealplannerQuestionnaireOption, String?> = MealplannerQuestionnaireOption::acknowledgment
