/*
 * Extension helpers for lists of meal planner days: deep copying days and their recipes, merging
 * days that share a date, and collecting recipes. flatten groups the days by date and fills each
 * merged day through the three getters, which ignore empty strings and keep the largest value by
 * string comparison.
 */
package com.zalravia.core.data.model

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList

fun List<MealPlannerDay>.copy(): ArrayList<MealPlannerDay> {
    val planDaysCopy = ArrayList<MealPlannerDay>()
    this.forEach {
        planDaysCopy.add(it.deepCopy())
    }
    return planDaysCopy
}

// Merges all days sharing the same date into a single day
fun List<MealPlannerDay>.flatten(): List<MealPlannerDay> {
    // groupBy keeps the order in which each date first appears, so the merged days follow that
    // order, and a date seen once still becomes a new day.
    return this.groupBy { it.date }
        .map { group ->
            MealPlannerDay().apply {
                recipes.addAll(group.value.flatMap { it.recipes })
                // An empty string is used when no day in the group has a non-empty preset id.
                presetId = group.value.getPresetId() ?: ""
                creationType = group.value.getCreationType() ?: ""
                date = group.key
                title = group.value.getTitle() ?: ""
            }
        }
}

fun List<MealPlannerDay>.getRecipes(): List<Recipe> {
    val recipes = ArrayList<Recipe>()
    this.forEach { day -> recipes.addAll(day.recipes) }
    return recipes
}

fun List<MealPlannerDay>.getPresetId(): String? {
    // For example, ids "b", "", "a" give "b", and a list where every id is empty gives null.
    return this.filter { it.presetId != "" }.reduceOrNull { acc, day ->
        if (acc.presetId > day.presetId) acc else day
    }?.presetId
}

fun List<MealPlannerDay>.getCreationType(): String? {
    return this.filter { it.creationType != "" }.reduceOrNull { acc, day ->
        if (acc.creationType > day.creationType) acc else day
    }?.creationType
}

fun List<MealPlannerDay>.getTitle(): String? {
    return this.filter { it.title != "" }.reduceOrNull { acc, day ->
        if (acc.title > day.title) acc else day
    }?.title
}

/** A new day with the same values and a copy of each recipe. */
fun MealPlannerDay.deepCopy(): MealPlannerDay =
    MealPlannerDay(date, presetId, recipes.copy(), creationType, title, isTemplate)

/**
 * Used by deepCopy, so the new day gets a fresh list of copied recipes instead of sharing the old
 * list.
 */
private fun RealmList<Recipe>.copy(): RealmList<Recipe> {
    val recipeCopy = realmListOf<Recipe>()
    this.forEach {
        recipeCopy.add(it.copy())
    }
    return recipeCopy
}
