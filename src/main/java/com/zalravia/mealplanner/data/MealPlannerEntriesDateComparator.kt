package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.mealplanner.MealPlannerDay

// Orders meal planner days by their date, nulls first.
class MealPlannerEntriesDateComparator: Comparator<MealPlannerDay> {
    /**
     * compareValues ranks a null date first; two null dates are equal.
     */
    override fun compare(a: MealPlannerDay, b: MealPlannerDay) = compareValues(a.date, b.date)
}
