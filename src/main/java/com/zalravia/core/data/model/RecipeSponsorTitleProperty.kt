/*
 * Exposes a Recipe's sponsorTitle as a mutable property reference; set writes null through and
 * throws ClassCastException for non-String values.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeSponsorTitleProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "sponsorTitle",
    "getSponsorTitle()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).sponsorTitle

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).sponsorTitle = value as String?
    }
}
