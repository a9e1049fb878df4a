/*
 * Reads and writes CartItem.recipePortionCount through a property reference, casting the untyped
 * receiver to CartItem on each call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CartItemRecipePortionCountReference : MutablePropertyReference1Impl(
    CartItem::class.java,
    "recipePortionCount",
    "getRecipePortionCount()I",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as CartItem).recipePortionCount

    /**
     * Any Number is accepted and truncated by toInt, so 2.7 stores 2 and a Long 5 stores 5, while
     * null or a non-Number throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CartItem).recipePortionCount = (value as Number).toInt()
    }
}
