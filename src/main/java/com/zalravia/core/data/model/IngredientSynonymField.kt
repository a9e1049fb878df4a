/*
 * Property reference for Ingredient.synonym; set takes only a non-null String, and any receiver
 * other than an Ingredient fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientSynonymField : MutablePropertyReference1Impl(Ingredient::class.java, "synonym", "getSynonym()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).synonym
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).synonym = value as String
    }
}
