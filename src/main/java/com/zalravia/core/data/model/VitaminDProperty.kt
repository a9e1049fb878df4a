/*
 * Reflective get/set handle for RecipeNutrition.vitaminD, which holds a nullable String rather
 * than a number.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object VitaminDProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "vitaminD", "getVitaminD()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).vitaminD

    /**
     * The setter takes a String or null, so passing a number such as 5f fails the cast.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).vitaminD = value as String?
    }
}
