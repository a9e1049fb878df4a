package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

/**
 * Gets and sets shortDescription on an option; the declared type is non-null.
 */
internal val shortDescriptionProperty: KMutableProperty1<MealplannerQuestionnaireOption, String> = MealplannerQuestionnaireOption::shortDescription
