/*
 * Property reference for Ingredient.measures, typed MeasuresSuggestions; set accepts an instance
 * or null, while any other value or a non-Ingredient receiver fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientMeasuresField : MutablePropertyReference1Impl(Ingredient::class.java, "measures", "getMeasures()Lcom/zalravia/core/data/model/MeasuresSuggestions;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).measures
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).measures = value as MeasuresSuggestions?
    }
}
