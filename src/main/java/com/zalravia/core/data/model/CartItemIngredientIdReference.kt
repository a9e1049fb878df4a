/*
 * Reads and writes CartItem.ingredientId through a property reference, casting the untyped
 * receiver to CartItem on each call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CartItemIngredientIdReference : MutablePropertyReference1Impl(
    CartItem::class.java,
    "ingredientId",
    "getIngredientId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as CartItem).ingredientId

    /**
     * The cast is non-null, so null throws here, as does any non-String value.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CartItem).ingredientId = value as String
    }
}
