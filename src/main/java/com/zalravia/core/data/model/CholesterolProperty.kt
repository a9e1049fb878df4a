/*
 * Reflective get/set handle for the nullable Float RecipeNutrition.cholesterol, casting each
 * receiver to RecipeNutrition.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CholesterolProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "cholesterol", "getCholesterol()Ljava/lang/Float;", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).cholesterol

    /**
     * Only a Float or null passes the cast; another Number, such as 1.5 as a Double, throws
     * ClassCastException.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).cholesterol = value as Float?
    }
}
