/*
 * Reads and writes Store.uuid through a property reference; set casts to a non-null String, so a
 * null value throws an exception.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreUuidField : MutablePropertyReference1Impl(Store::class.java, "uuid", "getUuid()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).uuid as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).uuid = value as kotlin.String
    }
}
