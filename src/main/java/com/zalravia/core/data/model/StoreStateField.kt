/*
 * Reads and writes Store.state through a property reference; set casts to a non-null String, so a
 * null value throws an exception.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreStateField : MutablePropertyReference1Impl(Store::class.java, "state", "getState()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).state as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).state = value as kotlin.String
    }
}
