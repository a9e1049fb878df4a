/*
 * Gives reflective get and set of User.isAiAssistantForRecipeScreensEnabled, bound by the name and
 * JVM getter signature passed to the superclass.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object AiAssistantForRecipeScreensEnabledField : MutablePropertyReference1Impl(User::class.java, "isAiAssistantForRecipeScreensEnabled", "isAiAssistantForRecipeScreensEnabled()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).isAiAssistantForRecipeScreensEnabled
    }

    /**
     * The casts fail at run time unless receiver is a User and value is a non-null Boolean.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).isAiAssistantForRecipeScreensEnabled = value as Boolean
    }
}
