package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the source flow and saves each recipe list it delivers.
class MealPlannerSpecialTransform(
    private val source: Flow<List<Recipe>?>,
    private val repository: MealPlannerRepositoryImpl
) {
    suspend operator fun invoke(downstream: FlowCollector<Boolean>) {
        // This suspends until the source completes, and errors from saving end the collection.
        source.collect(MealPlannerFlowCollector(downstream, repository))
    }
}
