/*
 * Exposes a Recipe's id as a mutable property reference; set writes null through unchanged and
 * throws ClassCastException for non-String values.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIdProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).id

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).id = value as String?
    }
}
