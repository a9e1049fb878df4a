/*
 * Reflective get/set handle for the nullable Float RecipeNutrition.carbohydrates, with each
 * receiver cast to RecipeNutrition.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CarbohydratesProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "carbohydrates", "getCarbohydrates()Ljava/lang/Float;", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).carbohydrates

    /**
     * Null clears the field, but unlike CarbohydrateProperty there is no numeric conversion, so an
     * Int or Double value fails the cast.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).carbohydrates = value as Float?
    }
}
