/*
 * Exposes a reflective reference to an option's excludes property.
 */
package com.zalravia.core.data.model.mealplanner

internal val excludesProperty = MealplannerQuestionnaireOption::excludes
