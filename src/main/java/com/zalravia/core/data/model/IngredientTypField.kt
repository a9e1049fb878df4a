/*
 * Property reference for Ingredient.typ; set takes only a non-null String, and a receiver that is
 * not an Ingredient fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientTypField : MutablePropertyReference1Impl(Ingredient::class.java, "typ", "getTyp()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).typ
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).typ = value as String
    }
}
