/*
 * Exposes a Recipe's activeTagsString as a mutable property reference; set accepts null or a
 * String, and any other value throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeActiveTagsStringProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "activeTagsString",
    "getActiveTagsString()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).activeTagsString

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).activeTagsString = value as String?
    }
}
