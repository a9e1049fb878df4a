/*
 * Reads and writes CartItem.customTitle through a property reference, casting the untyped receiver
 * to CartItem on each call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CartItemCustomTitleReference : MutablePropertyReference1Impl(
    CartItem::class.java,
    "customTitle",
    "getCustomTitle()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as CartItem).customTitle

    /**
     * Null passes the nullable cast, and any other non-String value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CartItem).customTitle = value as String?
    }
}
