package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.typ for the Realm field map.
internal object RetailerTypField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "typ",
    "getTyp()Ljava/lang/String;",
    0
) {
    /**
     * Any receiver other than a Retailer fails this cast when typ is read.
     */
    override fun get(receiver: Any?): Any? = (receiver as Retailer).typ

    /**
     * Only a String is accepted, so passing null throws rather than clearing typ.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).typ = value as String
    }
}
