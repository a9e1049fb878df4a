package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reflective accessor for Survey.isCurrent used by the Realm schema.
internal object SurveyFieldIsCurrent : MutablePropertyReference1Impl(
    Survey::class.java, "isCurrent", "isCurrent()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Survey).isCurrent

    /**
     * Only a Boolean is accepted; null or any other type throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).isCurrent = value as Boolean
    }
}
