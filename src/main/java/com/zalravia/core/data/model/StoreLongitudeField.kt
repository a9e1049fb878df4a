/*
 * Reads and writes Store.longitude, typed as a String rather than a number, through a property
 * reference; set throws on a null value.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreLongitudeField : MutablePropertyReference1Impl(Store::class.java, "longitude", "getLongitude()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).longitude as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).longitude = value as kotlin.String
    }
}
