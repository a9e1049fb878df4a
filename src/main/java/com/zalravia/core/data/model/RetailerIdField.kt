package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.id for the Realm field map.
internal object RetailerIdField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    /**
     * The cast throws when the receiver is not a Retailer; nothing checks the type first.
     */
    override fun get(receiver: Any?): Any? = (receiver as Retailer).id

    /**
     * Only a String is accepted, so passing null throws instead of clearing id.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).id = value as String
    }
}
