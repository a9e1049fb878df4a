/*
 * Turns a stream of questionnaire configuration lists into a stream of just the "view_diets"
 * configuration, emitting once per upstream list.
 */
package com.zalravia.core.repository

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DietConfigurationFlow(
  private val source: Flow<List<MealplannerQuestionnaireViewConfiguration>>
) : Flow<MealplannerQuestionnaireViewConfiguration?> {
  override suspend fun collect(collector: FlowCollector<MealplannerQuestionnaireViewConfiguration?>) {
    // A list without "view_diets" emits null rather than being skipped.
    source.collect { list ->
      collector.emit(list.find { it.id == "view_diets" })
    }
  }
}
