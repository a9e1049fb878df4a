/*
 * Reflective get/set handle for the nullable Float RecipeNutrition.sugar, with the receiver cast
 * to RecipeNutrition.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SugarProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "sugar", "getSugar()Ljava/lang/Float;", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).sugar

    /**
     * A null value is written through, while a non-Float value throws ClassCastException instead
     * of being converted.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).sugar = value as Float?
    }
}
