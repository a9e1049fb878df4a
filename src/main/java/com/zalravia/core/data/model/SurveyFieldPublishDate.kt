/*
 * Gets and sets Survey.publishDate through the property-reference interface, casting the receiver
 * to Survey in both methods.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reflective accessor for Survey.publishDate used by the Realm schema.
internal object SurveyFieldPublishDate : MutablePropertyReference1Impl(
    Survey::class.java, "publishDate", "getPublishDate()Lcom/zalravia/core/data/model/DateModel;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Survey).publishDate

    /**
     * The cast to DateModel? accepts null, so setting null clears the date instead of throwing.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).publishDate = value as DateModel?
    }
}
