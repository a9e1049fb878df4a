package com.zalravia.mealplanner.overview.overviewcompact

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import unnamed.MealPlannerItem

object DayGrouper {
    @JvmStatic
    fun groupDays(list: List<MealPlannerItem>): List<MealPlannerDay> =
        list.groupIntoDays()

    /**
     * Walks the items in order. Each DayTitle item starts a new day, and the RecipeItem items after it
     * belong to that day.
     */
    private fun List<MealPlannerItem>.groupIntoDays(): List<MealPlannerDay> {
        val resultList = mutableListOf<MealPlannerDay>()
        var currentDay: MealPlannerDay? = null

        forEach { item ->
            when (item) {
                is MealPlannerItem.DayTitle -> {
                    currentDay?.let { resultList.add(it) }
                    currentDay = MealPlannerDay(date = item.title)
                }
                is MealPlannerItem.RecipeItem -> {
                    // A recipe that comes before any DayTitle item has no day yet, so it is dropped.
                    currentDay?.recipes?.add(item.recipe)
                }
                else -> {}
            }
        }

        // The last day has no later DayTitle item to add it, so it is added here.
        currentDay?.let { resultList.add(it) }

        return resultList.sortedWith { meal1, meal2 -> compareValues(meal1.date, meal2.date) }
    }

}
