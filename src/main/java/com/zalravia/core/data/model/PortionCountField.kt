/*
 * Mutable property reference to User.portionCount, stored as an Int.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object PortionCountField : MutablePropertyReference1Impl(User::class.java, "portionCount", "getPortionCount()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).portionCount
    }

    /**
     * Any Number is narrowed with toInt, so 4L gives 4 and 2.5 gives 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).portionCount = (value as Number).toInt()
    }
}
