/*
 * Reflective get/set handle for RecipeNutrition.carbohydrate, a non-null Float; both accessors
 * cast the receiver to RecipeNutrition.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CarbohydrateProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "carbohydrate", "getCarbohydrate()F", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).carbohydrate

    /**
     * Any Number is narrowed with toFloat, so an Int 2 is stored as 2.0f, while a null value fails
     * the cast.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).carbohydrate = (value as Number).toFloat()
    }
}
