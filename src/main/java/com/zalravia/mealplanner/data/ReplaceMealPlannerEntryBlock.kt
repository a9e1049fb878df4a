package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.Recipe

// Swaps one recipe of the meal plan for another and tracks the swap.
class ReplaceMealPlannerEntryBlock(
    private val oldRecipe: Recipe?,
    private val repository: MealPlannerRepositoryImpl,
    private val newRecipe: Recipe?,
    private val source: String
) {
    suspend operator fun invoke() {
        // A null old recipe ends the call with nothing replaced and nothing tracked.
        if (oldRecipe == null) {
            return
        }
        val existingMealPlannerDays = repository.mealPlannerDaysFlow().value
        val modifiedMealPlannerDays = repository.replaceRecipeOf(
            replacedRecipe = oldRecipe,
            replacementRecipe = newRecipe,
            mealPlannerDays = existingMealPlannerDays.toList()
        )

        // The swap is tracked only after this update returns.
        repository.updateMealPlannerDays(modifiedMealPlannerDays)

        // Each list holds one entry, and the new recipe may be null.
        repository.analytics.trackSwapRecipeInMealplan(
            listOf(oldRecipe),
            listOf(newRecipe),
            swapType = "single",
            trackingSource = source,
        )
    }
}
