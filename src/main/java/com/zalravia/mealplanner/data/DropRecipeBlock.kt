package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import io.realm.kotlin.ext.realmListOf

// Stores every recipe of the given days again and returns the updated days.
class DropRecipeBlock(
    private val days: List<MealPlannerDay>?,
    private val repository: MealPlannerRepositoryImpl
) {
    operator fun invoke(): List<MealPlannerDay>? {
        // Null days give null. Each day maps to whatever updateMealPlannerDay returns.
        return days?.map { day ->
            val updatedPlannerRecipes = realmListOf<Recipe>()
            // The list holds the values returned by saveRecipe, not the incoming recipes, in the
            // same order.
            day.recipes.forEach {
                updatedPlannerRecipes.add(
                    element = repository.recipeDatabase.saveRecipe(it, influenceScore = true)
                )
            }

            repository.mealPlannerDatabase.updateMealPlannerDay(
                mealPlannerDay = day,
                plannerRecipes = updatedPlannerRecipes
            )
        }
    }
}
