package com.zalravia.mealplanner.overview.overviewcompact

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import unnamed.MealPlannerDayAdapterItem

object DayGrouper {
    @JvmStatic
    fun groupDays(list: List<MealPlannerDayAdapterItem>): List<MealPlannerDay> =
        list.groupIntoDays()

    /**
     * Walks the items in order. Each Date item starts a new day, and the Recipe items after it
     * belong to that day.
     */
    private fun List<MealPlannerDayAdapterItem>.groupIntoDays(): List<MealPlannerDay> {
        val resultList = mutableListOf<MealPlannerDay>()
        var currentDay: MealPlannerDay? = null

        forEach { item ->
            when (item) {
                is MealPlannerDayAdapterItem.Date -> {
                    currentDay?.let { resultList.add(it) }
                    currentDay = MealPlannerDay(date = item.date)
                }
                is MealPlannerDayAdapterItem.Recipe -> {
                    // A recipe that comes before any Date item has no day yet, so it is dropped.
                    currentDay?.recipes?.add(item.recipe)
                }
                else -> {}
            }
        }

        // The last day has no later Date item to add it, so it is added here.
        currentDay?.let { resultList.add(it) }

        return resultList.sortedWith { meal1, meal2 -> compareValues(meal1.date, meal2.date) }
    }

}
