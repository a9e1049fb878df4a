/*
 * Both accessors cast the receiver to Retailer and act on retailerImage directly; the descriptor
 * string is the JVM signature of its String getter.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.retailerImage for the Realm field map.
internal object RetailerImageField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "retailerImage",
    "getRetailerImage()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Retailer).retailerImage

    /**
     * A null or non-String value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).retailerImage = value as String
    }
}
