/*
 * Both accessors cast the receiver to Retailer and read or write the String priceUpdate directly,
 * with no checks beyond the casts.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.priceUpdate for the Realm field map.
internal object RetailerPriceUpdateField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "priceUpdate",
    "getPriceUpdate()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Retailer).priceUpdate

    /**
     * A null or non-String value fails the cast and throws, so the field keeps its old value.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).priceUpdate = value as String
    }
}
