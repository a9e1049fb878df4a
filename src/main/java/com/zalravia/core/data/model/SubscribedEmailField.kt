/*
 * Mutable property reference to User.subscribedEmail: get returns the Boolean and set assigns it.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SubscribedEmailField : MutablePropertyReference1Impl(User::class.java, "subscribedEmail", "getSubscribedEmail()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).subscribedEmail
    }

    /**
     * value must be a non-null Boolean or the cast fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).subscribedEmail = value as Boolean
    }
}
