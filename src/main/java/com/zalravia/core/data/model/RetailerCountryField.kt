/*
 * Both get and set cast the receiver to Retailer and go straight to its country property, with no
 * checks beyond the casts.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.country for the Realm field map.
internal object RetailerCountryField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "country",
    "getCountry()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Retailer).country

    /**
     * A null or non-String value fails the cast and throws, leaving country unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).country = value as String
    }
}
