@file:JvmName("MealPlannerDayKt")

package com.zalravia.core.data.model.mealplanner

import com.zalravia.core.data.model.Recipe

// Merges all days sharing the same date into a single day holding their recipes.
fun List<MealPlannerDay>.flatten(): List<MealPlannerDay> {
    // The merged days keep the order in which each date first appears.
    return groupBy { it.date }.map {
        MealPlannerDay().apply {
            recipes.addAll(it.value.flatMap { mealPlannerDay -> mealPlannerDay.recipes })
            // If days disagree, the alphabetically greatest non-empty value wins, and an empty
            // string is used when every value is empty.
            creationType = it.value.getCreationType() ?: ""
            date = it.key
            title = it.value.getTitle() ?: ""
        }
    }
}

fun List<MealPlannerDay>.getRecipes(): List<Recipe> = this.flatMap { it.recipes }

// The greatest non-empty value, or null if there is none.
fun List<MealPlannerDay>.getCreationType() = filter { it.creationType != "" }.maxByOrNull { it.creationType }?.creationType
fun List<MealPlannerDay>.getTitle() = filter { it.title != "" }.maxByOrNull { it.title }?.title
