/*
 * Reads and writes Store.city through a mutable property reference; set casts to a non-null
 * String, so a null value throws.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreCityField : MutablePropertyReference1Impl(Store::class.java, "city", "getCity()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).city as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).city = value as kotlin.String
    }
}
