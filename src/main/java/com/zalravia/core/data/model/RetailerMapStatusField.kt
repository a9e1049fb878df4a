/*
 * Both accessors cast the receiver to Retailer and read or write mapStatus directly, with no
 * checks beyond the casts.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.mapStatus for the Realm field map.
internal object RetailerMapStatusField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "mapStatus",
    "getMapStatus()Ljava/lang/String;",
    0
) {
    /**
     * Because of the cast, any receiver that is not a Retailer throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as Retailer).mapStatus

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).mapStatus = value as String
    }
}
