/*
 * Mutable property reference to User.partnerId, a String property.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object PartnerIdField : MutablePropertyReference1Impl(User::class.java, "partnerId", "getPartnerId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).partnerId
    }

    /**
     * The cast targets non-null String, so set rejects null; any other type also fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).partnerId = value as String
    }
}
