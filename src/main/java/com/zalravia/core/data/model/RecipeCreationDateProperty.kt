/*
 * Exposes a Recipe's creationDate, held as a String, as a mutable property reference; set accepts
 * only null or String values.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeCreationDateProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "creationDate",
    "getCreationDate()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).creationDate

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).creationDate = value as String?
    }
}
