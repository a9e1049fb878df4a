/*
 * Exposes a Recipe's country as a mutable property reference; both get and set first cast the
 * receiver to Recipe.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeCountryProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "country",
    "getCountry()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).country

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).country = value as String?
    }
}
