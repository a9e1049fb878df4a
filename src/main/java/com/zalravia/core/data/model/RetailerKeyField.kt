package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.key for the Realm field map.
internal object RetailerKeyField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "key",
    "getKey()Ljava/lang/String;",
    0
) {
    /**
     * Any receiver other than a Retailer fails this cast at read time.
     */
    override fun get(receiver: Any?): Any? = (receiver as Retailer).key

    /**
     * A null or non-String value throws at the cast, so key is never cleared here.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).key = value as String
    }
}
