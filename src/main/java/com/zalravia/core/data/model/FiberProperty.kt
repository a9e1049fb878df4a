/*
 * Reflective get/set handle for the nullable Float RecipeNutrition.fiber.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object FiberProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "fiber", "getFiber()Ljava/lang/Float;", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).fiber

    /**
     * Both accessors cast the receiver to RecipeNutrition, and the setter accepts only a Float or
     * null, storing null as is.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).fiber = value as Float?
    }
}
