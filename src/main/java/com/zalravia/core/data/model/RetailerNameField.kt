package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.name for the Realm field map.
internal object RetailerNameField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0
) {
    /**
     * Any receiver other than a Retailer fails this cast when read.
     */
    override fun get(receiver: Any?): Any? = (receiver as Retailer).name

    /**
     * Only a String is accepted, so passing null throws rather than clearing name.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).name = value as String
    }
}
