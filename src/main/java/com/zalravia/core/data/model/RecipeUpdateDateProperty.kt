/*
 * Exposes a Recipe's updateDate, stored as a String, as a mutable property reference; set accepts
 * only null or String values.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeUpdateDateProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "updateDate",
    "getUpdateDate()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).updateDate

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).updateDate = value as String?
    }
}
