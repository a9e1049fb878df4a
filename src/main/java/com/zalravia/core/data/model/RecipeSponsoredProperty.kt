/*
 * Exposes a Recipe's sponsored value, typed as String rather than Boolean, as a mutable property
 * reference that accepts null or a String.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeSponsoredProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "sponsored",
    "getSponsored()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).sponsored

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).sponsored = value as String?
    }
}
