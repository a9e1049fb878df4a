/*
 * Pairs a per-day response shape with a builder that turns MealPlannerDay items into request
 * bodies; only the builder holds logic.
 */
package com.zalravia.network.webservice.mealplanner.main.data

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.recipe.SimpleRecipeResponse

data class MealPlannerDayResponse(
    var date: String = "",
    var presetId: String? = null,
    var recipes: ArrayList<SimpleRecipeResponse>,
    var creationType: String? = null,
    var title: String? = null
)

/**
 * Returns one request per day in input order, copying each recipe's id in recipe order and putting
 * the same diet on every entry.
 */
fun getMealPlannerRequest(days: List<MealPlannerDay>, diet: String?): ArrayList<MealPlannerDayRequest> {
    val mealPlannerDayRequests = ArrayList<MealPlannerDayRequest>()
    days.forEach { day ->
        val recipes = MealPlannerDayRequest(date = day.date)
        day.recipes.forEach { recipe ->
            recipes.recipes.add(recipe.id)
        }
        // Adding before the fields are set still works, because the list holds the same object
        // that is changed afterwards.
        mealPlannerDayRequests.add(recipes)
        // Empty preset and creation type strings are not copied, so those fields keep null; a day
        // with presetId "" yields presetId null.
        if (day.presetId != "") {
            recipes.presetId = day.presetId
        }
        if (day.creationType != "") {
            recipes.creationType = day.creationType
        }
        recipes.diet = diet
    }
    return mealPlannerDayRequests
}
