package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.mealplanner.MealPlannerDay

// Orders meal planner days by their date, nulls first.
class MealPlannerDayDateComparator: Comparator<MealPlannerDay> {
    /**
     * compareValues ranks a null date before any non-null date; two null dates compare as equal.
     */
    override fun compare(a: MealPlannerDay, b: MealPlannerDay) = compareValues(a.date, b.date)
}
