/*
 * Reads and writes CartItem.customAmount through a property reference, casting the untyped
 * receiver to CartItem on each call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CartItemCustomAmountReference : MutablePropertyReference1Impl(
    CartItem::class.java,
    "customAmount",
    "getCustomAmount()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as CartItem).customAmount

    /**
     * The cast is nullable, so null is stored as is, while a non-String value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CartItem).customAmount = value as String?
    }
}
