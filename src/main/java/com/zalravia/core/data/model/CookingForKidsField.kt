/*
 * Mutable property reference to User.isCookingForKids: get returns the flag boxed, and set writes
 * it back.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object CookingForKidsField : MutablePropertyReference1Impl(User::class.java, "isCookingForKids", "isCookingForKids()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).isCookingForKids
    }

    /**
     * value must be a non-null Boolean or the cast fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).isCookingForKids = value as Boolean
    }
}
