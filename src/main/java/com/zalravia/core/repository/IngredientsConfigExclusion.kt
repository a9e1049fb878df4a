/*
 * Builds the "view_ingredients" configuration with the options dropped whose tag is in an excludes
 * list.
 */
package com.zalravia.core.repository

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import io.realm.kotlin.types.RealmList

private fun containsExcludedTag(
  excludes: RealmList<String?>?,
  it: MealplannerQuestionnaireOption
)= excludes?.contains(it.tag) ?: false

internal fun ingredientsConfigExclusion(
  configurations: List<MealplannerQuestionnaireViewConfiguration>, excludes: RealmList<String?>?
): MealplannerQuestionnaireViewConfiguration? {
  // Null when no configuration has the id "view_ingredients".
  val copy = configurations.find { it.id == "view_ingredients" }?.copy()
  // Example: excludes ["a"] with option tags "a" and "b" keeps only "b"; null excludes keep every
  // option.
  copy?.questionnaireOptions?.removeAll { containsExcludedTag(excludes, it) }
  return copy
}
