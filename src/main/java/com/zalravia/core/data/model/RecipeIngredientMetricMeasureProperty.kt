package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIngredientMetricMeasureProperty : MutablePropertyReference1Impl(
    RecipeIngredient::class.java,
    "metricMeasure",
    "getMetricMeasure()Ljava/lang/String;",
    0
) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? = (receiver as RecipeIngredient).metricMeasure

    /**
     * A null value fails the cast. A value that is not a String fails the cast with
     * ClassCastException.
     */
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as RecipeIngredient).metricMeasure = value as kotlin.String
    }
}
