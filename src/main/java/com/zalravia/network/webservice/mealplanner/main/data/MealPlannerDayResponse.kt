package com.zalravia.network.webservice.mealplanner.main.data

import com.zalravia.core.data.model.recipe.SimpleRecipeResponse

/**
 * Only recipes lacks a default and must be passed. Title may be null.
 */
data class MealPlannerDayResponse(
    var date: String = "",
    var presetId: String? = null,
    var recipes: ArrayList<SimpleRecipeResponse>,
    var creationType: String? = null,
    var title: String? = null
)
