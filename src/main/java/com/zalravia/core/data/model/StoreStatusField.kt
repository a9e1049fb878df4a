/*
 * Reads and writes Store.status, held as a String, through a property reference; set throws on a
 * null or non-String value.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreStatusField : MutablePropertyReference1Impl(Store::class.java, "status", "getStatus()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).status as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).status = value as kotlin.String
    }
}
