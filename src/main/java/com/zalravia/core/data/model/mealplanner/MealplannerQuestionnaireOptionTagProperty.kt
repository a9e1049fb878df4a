package com.zalravia.core.data.model.mealplanner

import kotlin.reflect.KMutableProperty1

/**
 * Same shape as descriptionProperty: gets and sets tag, which is never null.
 */
internal val tagProperty: KMutableProperty1<MealplannerQuestionnaireOption, String> = MealplannerQuestionnaireOption::tag
