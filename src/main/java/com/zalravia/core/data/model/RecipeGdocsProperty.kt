/*
 * Exposes a Recipe's gdocs String as a mutable property reference; set stores null as given and
 * rejects non-String values with ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeGdocsProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "gdocs",
    "getGdocs()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).gdocs

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).gdocs = value as String?
    }
}
