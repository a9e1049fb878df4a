/*
 * Reads and writes Store.phoneNumber, held as a String, through a property reference; set casts to
 * a non-null String, so null throws.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StorePhoneNumberField : MutablePropertyReference1Impl(Store::class.java, "phoneNumber", "getPhoneNumber()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).phoneNumber as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).phoneNumber = value as kotlin.String
    }
}
