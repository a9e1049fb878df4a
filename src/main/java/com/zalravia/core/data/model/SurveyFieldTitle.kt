package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reflective accessor for Survey.title used by the Realm schema.
internal object SurveyFieldTitle : MutablePropertyReference1Impl(
    Survey::class.java, "title", "getTitle()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Survey).title

    /**
     * The cast rejects null, so title can never be cleared through this accessor.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).title = value as String
    }
}
