/*
 * Exposes a Recipe's trackingLink String as a mutable property reference; the constructor passes
 * the owner class, name and JVM getter signature.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeTrackingLinkProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "trackingLink",
    "getTrackingLink()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).trackingLink

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).trackingLink = value as String?
    }
}
