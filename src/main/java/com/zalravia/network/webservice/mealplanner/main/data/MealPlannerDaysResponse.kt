/*
 * Groups meal planner days into curated entries and all other entries.
 */
package com.zalravia.network.webservice.mealplanner.main.data

data class MealPlannerDaysResponse(
    var curatedEntries: List<MealPlannerCuratedDayResponse>,
    var otherEntries: List<MealPlannerDayResponse>,
)
