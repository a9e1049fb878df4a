/*
 * Reads and writes a RecipeIngredient's metricQuantity through a Kotlin mutable property
 * reference.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIngredientMetricQuantityProperty : MutablePropertyReference1Impl(
    RecipeIngredient::class.java,
    "metricQuantity",
    "getMetricQuantity()D",
    0
) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? = (receiver as RecipeIngredient).metricQuantity

    /**
     * Widens any Number, so a Long 250 is stored as 250.0. A null or non-numeric value fails the
     * cast.
     */
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as RecipeIngredient).metricQuantity = (value as Number).toDouble()
    }
}
