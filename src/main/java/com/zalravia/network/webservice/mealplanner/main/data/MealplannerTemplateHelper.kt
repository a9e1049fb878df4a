/*
 * Builds a template request that carries only recipe ids, grouped by each day's position in the
 * list.
 */
package com.zalravia.network.webservice.mealplanner.main.data

import com.zalravia.core.data.model.mealplanner.MealPlannerDay

fun getMealplannerTemplateRequest(days: List<MealPlannerDay>): MealplannerTemplateRequest {
    val mealPlannerTemplateRequest = MealplannerTemplateRequest()

    // Day i fills preset slot i, so an eighth day throws IndexOutOfBoundsException; with fewer
    // days the later slots stay empty.
    days.forEachIndexed { index, day ->
        mealPlannerTemplateRequest.days[index].recipeIds.addAll(day.recipes.map { it.id })
    }
    return mealPlannerTemplateRequest
}
