/*
 * Exposes a Recipe's nullable RecipeNutrition object as a mutable property reference; set accepts
 * null, and a value of any other type throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeRecipeNutritionProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "recipeNutrition",
    "getRecipeNutrition()Lcom/zalravia/core/data/model/RecipeNutrition;", 0
) {

    override fun get(receiver: Any): RecipeNutrition? = (receiver as Recipe).recipeNutrition

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).recipeNutrition = value as RecipeNutrition?
    }
}
