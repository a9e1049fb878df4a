/*
 * Converts planner days between response and model forms, and from model form to request form.
 * Responses become MealPlannerDay objects, with null strings replaced by empty ones. Requests
 * reverse this: empty strings become absent fields, and each recipe is reduced to its id.
 */
package com.zalravia.network.webservice.mealplanner.data

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mapToRecipe

import java.util.ArrayList

fun List<MealPlannerDayResponse>.mapToMealPlannerDay(): List<MealPlannerDay> {
    return map {
        MealPlannerDay(
            it.date,
            it.presetId ?: "",
            creationType = it.creationType ?: "",
            title = it.title ?: ""
        ).apply {
            recipes = mapToRecipe(it.recipes)
        }
    }.toList()
}

fun List<MealPlannerDay>.toRequest(): ArrayList<MealPlannerDayRequest> {
    val mealPlannerEditRequests = arrayListOf<MealPlannerDayRequest>()
    forEach { day ->
        mealPlannerEditRequests.add(MealPlannerDayRequest(date = day.date).apply {
            day.recipes.forEach { recipes.add(it.id) }
            // An empty string means no preset, so presetId stays null in the request.
            if (day.presetId != "") {
                presetId = day.presetId
            }
            if (day.creationType != "") {
                creationType = day.creationType
            }
        })
    }
    return mealPlannerEditRequests
}
