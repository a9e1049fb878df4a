package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reflective accessor for the primary key Survey.id used by the Realm schema.
internal object SurveyPrimaryKeyId : MutablePropertyReference1Impl(
    Survey::class.java, "id", "getId()Ljava/lang/String;", 0
) {
    /**
     * This reads and writes the same id property as SurveyFieldId, so renaming id affects both.
     */
    override fun get(receiver: Any?): Any? = (receiver as Survey).id

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).id = value as String
    }
}
