/*
 * Reflective get/set handle for RecipeNutrition.essentialAminoAcids, a nullable Float described to
 * the superclass by name and getter signature.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EssentialAminoAcidsProperty : MutablePropertyReference1Impl(RecipeNutrition::class.java, "essentialAminoAcids", "getEssentialAminoAcids()Ljava/lang/Float;", 0) {
    override fun get(receiver: Any): Any? = (receiver as RecipeNutrition).essentialAminoAcids

    /**
     * Accepts a Float or null only; other numeric types are not converted and throw on the cast.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as RecipeNutrition).essentialAminoAcids = value as Float?
    }
}
