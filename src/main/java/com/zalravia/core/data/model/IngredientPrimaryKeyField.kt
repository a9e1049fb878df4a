/*
 * Property reference named id that reads and writes Ingredient.id; set takes only a non-null
 * String, and any other value fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientPrimaryKeyField : MutablePropertyReference1Impl(Ingredient::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).id
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).id = value as String
    }
}
