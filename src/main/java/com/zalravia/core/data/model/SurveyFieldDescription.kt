/*
 * Reads and writes Survey.description through the property-reference interface, casting the
 * receiver to Survey in both directions.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Reflective accessor for Survey.description used by the Realm schema.
internal object SurveyFieldDescription : MutablePropertyReference1Impl(
    Survey::class.java, "description", "getDescription()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as Survey).description

    /**
     * A null value fails the cast to non-null String and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Survey).description = value as String
    }
}
