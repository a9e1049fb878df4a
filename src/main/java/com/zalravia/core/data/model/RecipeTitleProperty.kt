/*
 * Exposes a Recipe's title as a mutable property reference; set stores null or a String and
 * rejects other types.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeTitleProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "title",
    "getTitle()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).title

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).title = value as String?
    }
}
