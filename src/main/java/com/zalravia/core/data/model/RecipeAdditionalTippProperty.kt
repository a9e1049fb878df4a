/*
 * Exposes a Recipe's additionalTipp text as a mutable property reference; a non-Recipe receiver or
 * a non-String value throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeAdditionalTippProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "additionalTipp",
    "getAdditionalTipp()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).additionalTipp

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).additionalTipp = value as String?
    }
}
