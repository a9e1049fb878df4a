/*
 * Property reference for Ingredient.products; get returns the field as it is, while set accepts
 * only a non-null FlowableList, so any other value fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

import unnamed.FlowableList

internal object IngredientProductsField : MutablePropertyReference1Impl(Ingredient::class.java, "products", "getProducts()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).products
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).products = value as FlowableList
    }
}
