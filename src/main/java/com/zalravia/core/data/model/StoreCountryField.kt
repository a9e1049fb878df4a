/*
 * Reads and writes Store.country through a property reference; set casts to a non-null String, and
 * get and set throw on a non-Store receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreCountryField : MutablePropertyReference1Impl(Store::class.java, "country", "getCountry()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).country as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).country = value as kotlin.String
    }
}
