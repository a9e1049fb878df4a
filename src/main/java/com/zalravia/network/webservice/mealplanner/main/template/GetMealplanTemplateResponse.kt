/*
 * Holds a meal plan template response: its id and its list of day responses.
 */
package com.zalravia.network.webservice.mealplanner.main.template

import com.zalravia.network.webservice.mealplanner.main.data.MealPlannerDayResponse

data class GetMealplanTemplateResponse(
    val id: String,
    val days: List<MealPlannerDayResponse>
)
