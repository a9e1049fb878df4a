package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIngredientImperialProductMeasureProperty : MutablePropertyReference1Impl(
    RecipeIngredient::class.java,
    "imperialProductMeasure",
    "getImperialProductMeasure()Ljava/lang/String;",
    0
) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? = (receiver as RecipeIngredient).imperialProductMeasure

    /**
     * A null value fails the cast with NullPointerException. A value that is not a String fails the
     * cast with ClassCastException.
     */
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as RecipeIngredient).imperialProductMeasure = value as kotlin.String
    }
}
