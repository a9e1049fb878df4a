/*
 * Property reference for Ingredient.category; set takes only a non-null String, and any receiver
 * other than an Ingredient fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientCategoryField : MutablePropertyReference1Impl(Ingredient::class.java, "category", "getCategory()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).category
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).category = value as String
    }
}
