/*
 * Reads and writes Store.street through a property reference; set casts to a non-null String, so a
 * null value throws an exception.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreStreetField : MutablePropertyReference1Impl(Store::class.java, "street", "getStreet()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).street as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).street = value as kotlin.String
    }
}
