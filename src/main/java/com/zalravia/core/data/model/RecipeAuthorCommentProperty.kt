/*
 * Exposes a Recipe's authorComment as a mutable property reference; set stores null as given,
 * while a non-String value throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeAuthorCommentProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "authorComment",
    "getAuthorComment()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).authorComment

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).authorComment = value as String?
    }
}
