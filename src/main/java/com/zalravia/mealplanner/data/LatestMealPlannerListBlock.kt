package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import kotlinx.coroutines.delay

// Waits for the given time, then returns the current meal planner days.
class LatestMealPlannerListBlock(
    private val delayMillis: Long,
    private val repository: MealPlannerRepositoryImpl
) {
    suspend operator fun invoke(): List<MealPlannerDay> {
        // The delay suspends the coroutine without blocking the thread and can be cancelled.
        delay(delayMillis)

        // A null flow value gives an empty list. toList returns a separate list.
        return repository.mealPlanDays().value?.toList() ?: emptyList()
    }
}
