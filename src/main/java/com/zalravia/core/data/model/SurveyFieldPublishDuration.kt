/*
 * Gets and sets Survey.publishDuration through the property-reference interface, with Survey
 * receivers only.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reflective accessor for Survey.publishDuration used by the Realm schema.
internal object SurveyFieldPublishDuration : MutablePropertyReference1Impl(
    Survey::class.java, "publishDuration", "getPublishDuration()I", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Survey).publishDuration

    /**
     * Any Number is narrowed with toInt(), so a Long 4294967297 stores 1 and a Double 2.9 stores
     * 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).publishDuration = (value as Number).toInt()
    }
}
