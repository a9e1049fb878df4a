/*
 * Reflective get/set handle for RecipeNutrition.vitaminK, a nullable String reached through a
 * RecipeNutrition receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object VitaminKProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "vitaminK", "getVitaminK()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).vitaminK

    /**
     * A String or null is stored as given, and any other value type fails the cast before the
     * field changes.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).vitaminK = value as String?
    }
}
