/*
 * Property reference for Ingredient.uncountableTitle; set requires a non-null String, so null,
 * another type or a non-Ingredient receiver fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientUncountableTitleField : MutablePropertyReference1Impl(Ingredient::class.java, "uncountableTitle", "getUncountableTitle()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).uncountableTitle
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).uncountableTitle = value as String
    }
}
