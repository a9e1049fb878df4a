package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

/**
 * Same shape as titleProperty: gets and sets tag, which may be null.
 */
internal val tagProperty: KMutableProperty1<MealplannerQuestionnaireOption, String?> = MealplannerQuestionnaireOption::tag
