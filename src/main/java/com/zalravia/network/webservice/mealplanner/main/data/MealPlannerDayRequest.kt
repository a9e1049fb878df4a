/*
 * Request body for one day: a date, recipe id strings, and an optional preset, creation type and
 * diet.
 */
package com.zalravia.network.webservice.mealplanner.main.data

data class MealPlannerDayRequest(
    var date: String = "",
    var recipes: ArrayList<String> = ArrayList(),
    var presetId: String? = null,
    var creationType: String? = null,
    var diet: String? = null
)
