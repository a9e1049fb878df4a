/*
 * Both accessors cast the receiver to Retailer; get returns the float discount boxed, and the
 * descriptor "getDiscount()F" is the JVM signature of a float getter.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.discount for the Realm field map.
internal object RetailerDiscountField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "discount",
    "getDiscount()F",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Retailer).discount

    /**
     * Any Number is accepted and narrowed, so Int 10 is stored as 10.0f and Double 0.15 as 0.15f;
     * a non-Number value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).discount = (value as Number).toFloat()
    }
}
