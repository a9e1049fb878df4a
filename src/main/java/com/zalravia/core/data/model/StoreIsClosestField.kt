/*
 * Reads and writes Store.isClosest through a property reference; get boxes the Boolean, and set
 * throws on a null or non-Boolean value.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreIsClosestField : MutablePropertyReference1Impl(Store::class.java, "isClosest", "isClosest()Z", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).isClosest as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).isClosest = value as kotlin.Boolean
    }
}
