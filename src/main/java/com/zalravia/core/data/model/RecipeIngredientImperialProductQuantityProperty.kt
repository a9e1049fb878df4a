/*
 * Reads and writes a RecipeIngredient's imperialProductQuantity through a Kotlin mutable property
 * reference.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIngredientImperialProductQuantityProperty : MutablePropertyReference1Impl(
    RecipeIngredient::class.java,
    "imperialProductQuantity",
    "getImperialProductQuantity()D",
    0
) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? = (receiver as RecipeIngredient).imperialProductQuantity

    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as RecipeIngredient).imperialProductQuantity = (value as Number).toDouble()
    }
}
