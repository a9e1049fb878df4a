/*
 * Reads and writes CartItem.checked through a property reference, casting the untyped receiver to
 * CartItem on each call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CartItemCheckedReference : MutablePropertyReference1Impl(
    CartItem::class.java,
    "checked",
    "getChecked()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as CartItem).checked

    /**
     * A null value or any non-Boolean value makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CartItem).checked = value as Boolean
    }
}
