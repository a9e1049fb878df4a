/*
 * Reads and writes a RecipeIngredient's ingredient through a Kotlin mutable property reference.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIngredientIngredientProperty : MutablePropertyReference1Impl(
    RecipeIngredient::class.java,
    "ingredient",
    "getIngredient()Lcom/zalravia/core/data/model/Ingredient;",
    0
) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? = (receiver as RecipeIngredient).ingredient

    /**
     * The nullable cast lets null through and clears the reference. A non-null value that is not
     * an Ingredient throws ClassCastException.
     */
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as RecipeIngredient).ingredient = value as Ingredient?
    }
}
