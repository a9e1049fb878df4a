/*
 * Mutable reflective reference to an option's localImageResource, which may be null.
 */
package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

internal val localImageResourceProperty: KMutableProperty1<MealplannerQuestionnaireOption, Int?> = MealplannerQuestionnaireOption::localImageResource
