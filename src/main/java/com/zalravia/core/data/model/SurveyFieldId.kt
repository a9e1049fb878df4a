package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reflective accessor for Survey.id used by the Realm schema.
internal object SurveyFieldId : MutablePropertyReference1Impl(
    Survey::class.java, "id", "getId()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Survey).id

    /**
     * A null or non-String value fails the cast before id is assigned.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).id = value as String
    }
}
