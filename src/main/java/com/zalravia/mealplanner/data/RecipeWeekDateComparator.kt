package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.mealplanner.MealPlannerDay

// Orders meal planner days by their date, nulls first.
class RecipeWeekDateComparator: Comparator<MealPlannerDay> {
    /**
     * Null dates sort before all others; equal dates compare as zero.
     */
    override fun compare(a: MealPlannerDay, b: MealPlannerDay) = compareValues(a.date, b.date)
}
