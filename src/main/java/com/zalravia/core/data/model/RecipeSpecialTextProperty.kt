/*
 * Exposes a Recipe's specialText as a mutable property reference; get and set cast the receiver,
 * so a non-Recipe receiver throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeSpecialTextProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "specialText",
    "getSpecialText()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).specialText

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).specialText = value as String?
    }
}
