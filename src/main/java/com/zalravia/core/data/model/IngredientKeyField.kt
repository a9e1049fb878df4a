/*
 * Property reference for Ingredient.key; set takes only a non-null String, and a receiver that is
 * not an Ingredient fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientKeyField : MutablePropertyReference1Impl(Ingredient::class.java, "key", "getKey()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).key
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).key = value as String
    }
}
