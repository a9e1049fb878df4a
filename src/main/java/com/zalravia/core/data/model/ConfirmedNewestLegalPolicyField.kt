/*
 * Exposes User.confirmedNewestLegalPolicy as a mutable property reference whose get and set cast
 * the receiver to User directly.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfirmedNewestLegalPolicyField : MutablePropertyReference1Impl(User::class.java, "confirmedNewestLegalPolicy", "getConfirmedNewestLegalPolicy()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).confirmedNewestLegalPolicy
    }

    /**
     * Only a non-null Boolean value passes the cast; anything else fails at run time.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).confirmedNewestLegalPolicy = value as Boolean
    }
}
