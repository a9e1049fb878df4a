package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reflective accessor for Survey.voted used by the Realm schema.
internal object SurveyFieldVoted : MutablePropertyReference1Impl(
    Survey::class.java, "voted", "getVoted()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Survey).voted

    /**
     * A null or non-Boolean value throws ClassCastException and leaves voted as it was.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).voted = value as Boolean
    }
}
