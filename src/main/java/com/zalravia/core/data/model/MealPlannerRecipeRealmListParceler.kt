package com.zalravia.core.data.model

import unnamed.StepListParceler

/**
 * Fixes the element type of the parceled list to Recipe.
 */
object MealPlannerRecipeRealmListParceler : StepListParceler<Recipe> {
    override fun getClazz(): Class<Recipe> = Recipe::class.java
}
