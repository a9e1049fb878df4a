/*
 * Both accessors cast the receiver to Retailer and read or write the String status directly, with
 * no checks beyond the casts.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.status for the Realm field map.
internal object RetailerStatusField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "status",
    "getStatus()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Retailer).status

    /**
     * A null or non-String value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).status = value as String
    }
}
