/*
 * Reads and writes Store.zipCode, held as a String, through a property reference; set throws on a
 * null or non-String value.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreZipCodeField : MutablePropertyReference1Impl(Store::class.java, "zipCode", "getZipCode()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).zipCode as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).zipCode = value as kotlin.String
    }
}
