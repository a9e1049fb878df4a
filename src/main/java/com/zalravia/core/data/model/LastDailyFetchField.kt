/*
 * Mutable property reference to User.lastDailyFetch, a Long according to the getter signature.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object LastDailyFetchField : MutablePropertyReference1Impl(User::class.java, "lastDailyFetch", "getLastDailyFetch()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).lastDailyFetch
    }

    /**
     * Any Number is converted by toLong, so an Int 42 becomes 42L and 3.9 becomes 3.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).lastDailyFetch = (value as Number).toLong()
    }
}
