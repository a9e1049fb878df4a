/*
 * Reads and writes Store.ownerId through a property reference; set casts to a non-null String, so
 * a null value throws an exception.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreOwnerIdField : MutablePropertyReference1Impl(Store::class.java, "ownerId", "getOwnerId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).ownerId as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).ownerId = value as kotlin.String
    }
}
