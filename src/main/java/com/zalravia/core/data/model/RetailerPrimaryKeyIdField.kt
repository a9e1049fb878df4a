/*
 * It carries the same property name, JVM getter signature and accessor bodies as RetailerIdField,
 * so both reach the same id property.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to Retailer.id, the Realm primary key.
internal object RetailerPrimaryKeyIdField : MutablePropertyReference1Impl(
    Retailer::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Retailer).id

    /**
     * A null value throws rather than clearing the id.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Retailer).id = value as String
    }
}
