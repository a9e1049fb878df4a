package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIngredientMeasureProperty : MutablePropertyReference1Impl(
    RecipeIngredient::class.java,
    "measure",
    "getMeasure()Ljava/lang/String;",
    0
) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? = (receiver as RecipeIngredient).measure

    /**
     * A null value fails the cast with NullPointerException. Any non-String value fails the cast with
     * ClassCastException.
     */
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as RecipeIngredient).measure = value as kotlin.String
    }
}
