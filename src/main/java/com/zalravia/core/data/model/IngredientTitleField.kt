/*
 * Property reference for Ingredient.title; set takes only a non-null String, and a receiver that
 * is not an Ingredient fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientTitleField : MutablePropertyReference1Impl(Ingredient::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).title
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).title = value as String
    }
}
