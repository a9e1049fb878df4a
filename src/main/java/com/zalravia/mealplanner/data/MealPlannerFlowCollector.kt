package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.flow.FlowCollector

// Saves every non-null recipe list it receives; nothing is emitted downstream.
class MealPlannerFlowCollector(
    private val downstream: FlowCollector<Boolean>,
    private val repository: MealPlannerRepositoryImpl,
): FlowCollector<List<Recipe>?> {
    override suspend fun emit(value: List<Recipe>?) {
        // Null lists are skipped. Recipes are saved with influenceScore false.
        if (value != null) {
            repository.recipeDatabase.saveRecipes(value, influenceScore = false)
        }
    }
}
