/*
 * Property reference for Ingredient.id; set takes only a non-null String, and a receiver that is
 * not an Ingredient fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientIdField : MutablePropertyReference1Impl(Ingredient::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).id
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).id = value as String
    }
}
