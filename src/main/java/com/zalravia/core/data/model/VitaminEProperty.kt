/*
 * Reflective get/set handle for the nullable String RecipeNutrition.vitaminE, casting each
 * receiver to RecipeNutrition.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object VitaminEProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "vitaminE", "getVitaminE()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).vitaminE

    /**
     * Only a String or null is accepted here; numeric values are not turned into text and throw
     * ClassCastException.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).vitaminE = value as String?
    }
}
