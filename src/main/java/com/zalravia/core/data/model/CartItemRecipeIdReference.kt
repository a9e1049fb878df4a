/*
 * Reads and writes CartItem.recipeId through a property reference, casting the untyped receiver to
 * CartItem on each call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CartItemRecipeIdReference : MutablePropertyReference1Impl(
    CartItem::class.java,
    "recipeId",
    "getRecipeId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as CartItem).recipeId

    /**
     * Null passes the nullable cast, and any other non-String value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CartItem).recipeId = value as String?
    }
}
