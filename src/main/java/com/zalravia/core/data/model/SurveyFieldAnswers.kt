/*
 * Exposes Survey.answers as a mutable property reference. Both get and set cast the receiver to
 * Survey, so any other receiver throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

import unnamed.FlowableList

// Reflective accessor for Survey.answers used by the Realm schema.
internal object SurveyFieldAnswers : MutablePropertyReference1Impl(
    Survey::class.java, "answers", "getAnswers()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Survey).answers

    /**
     * The cast to FlowableList<SurveyAnswer> is unchecked: only the list type is verified, not the
     * element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).answers = value as FlowableList<SurveyAnswer>
    }
}
