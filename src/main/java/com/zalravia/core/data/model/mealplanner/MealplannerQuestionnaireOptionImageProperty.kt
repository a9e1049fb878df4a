/*
 * Mutable reflective reference for reading and assigning an option's image, which may be null.
 */
package com.zalravia.core.data.model.mealplanner

import com.zalravia.core.data.model.Image
import kotlin.reflect.KMutableProperty1

internal val imageProperty: KMutableProperty1<MealplannerQuestionnaireOption, Image?> = MealplannerQuestionnaireOption::image
