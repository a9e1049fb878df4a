/*
 * Response shape for one planner day; recipes has no default, and presetId, creationType and title
 * may arrive null.
 */
package com.zalravia.network.webservice.mealplanner.data

import com.zalravia.core.data.model.MealplannerRecipeResponse

import java.util.ArrayList

open class MealPlannerDayResponse (
        var date: String = "",
        var presetId: String? = null,
        var recipes: ArrayList<MealplannerRecipeResponse>,
        var creationType: String? = null,
        var title: String? = null
)
