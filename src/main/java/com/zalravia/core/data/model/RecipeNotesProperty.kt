/*
 * Exposes a Recipe's notes text as a mutable property reference; set accepts null or a String and
 * throws ClassCastException otherwise.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeNotesProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "notes",
    "getNotes()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).notes

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).notes = value as String?
    }
}
