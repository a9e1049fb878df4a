package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for Ingredient.numberTitle; set takes a Plural or null, and any other value
 * fails the cast.
 */
internal object IngredientNumberTitleField : MutablePropertyReference1Impl(Ingredient::class.java, "numberTitle", "getNumberTitle()Lcom/zalravia/core/data/model/Plural;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).numberTitle
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).numberTitle = value as Plural?
    }
}
