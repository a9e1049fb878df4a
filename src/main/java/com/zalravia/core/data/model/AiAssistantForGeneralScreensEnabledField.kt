/*
 * Gives reflective get and set of User.isAiAssistantForGeneralScreensEnabled, so it can be used
 * wherever a mutable property reference is expected.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AiAssistantForGeneralScreensEnabledField : MutablePropertyReference1Impl(User::class.java, "isAiAssistantForGeneralScreensEnabled", "isAiAssistantForGeneralScreensEnabled()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).isAiAssistantForGeneralScreensEnabled
    }

    /**
     * The casts fail at run time unless receiver is a User and value is a non-null Boolean.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).isAiAssistantForGeneralScreensEnabled = value as Boolean
    }
}
