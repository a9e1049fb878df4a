/*
 * Supplies the Recipe class to the generic RealmListParceler for recipe lists.
 */
package com.zalravia.core.data.model

import unnamed.RealmListParceler

object MealPlannerRecipeRealmListParceler : RealmListParceler<Recipe> {
    override fun getClazz(): Class<Recipe> = Recipe::class.java
}
