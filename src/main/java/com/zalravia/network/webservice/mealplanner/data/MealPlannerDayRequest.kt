/*
 * Request body for one planner day; it sends recipe ids, and the optional fields stay null unless
 * set.
 */
package com.zalravia.network.webservice.mealplanner.data

import java.util.ArrayList

data class MealPlannerDayRequest (
        var date: String = "",
        var recipes: ArrayList<String> = ArrayList(),
        var presetId: String? = null,

        var creationType: String? = null
)
