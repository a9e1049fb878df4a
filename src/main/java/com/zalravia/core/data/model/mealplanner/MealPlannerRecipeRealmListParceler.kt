/*
 * A singleton that gives RealmListParceler the Recipe class as its list element type.
 */
package com.zalravia.core.data.model.mealplanner

import com.zalravia.core.data.model.Recipe

import unnamed.RealmListParceler

object MealPlannerRecipeRealmListParceler : RealmListParceler<Recipe> {
    override fun getClazz(): Class<Recipe> = Recipe::class.java
}
