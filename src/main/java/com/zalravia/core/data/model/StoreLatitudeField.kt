/*
 * Reads and writes Store.latitude, which is typed as a String here, through a property reference;
 * set throws on a null value.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreLatitudeField : MutablePropertyReference1Impl(Store::class.java, "latitude", "getLatitude()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).latitude as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).latitude = value as kotlin.String
    }
}
