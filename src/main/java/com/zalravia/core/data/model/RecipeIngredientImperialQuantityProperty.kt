/*
 * Reads and writes a RecipeIngredient's imperialQuantity through a Kotlin mutable property
 * reference.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIngredientImperialQuantityProperty : MutablePropertyReference1Impl(
    RecipeIngredient::class.java,
    "imperialQuantity",
    "getImperialQuantity()D",
    0
) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? = (receiver as RecipeIngredient).imperialQuantity

    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as RecipeIngredient).imperialQuantity = (value as Number).toDouble()
    }
}
