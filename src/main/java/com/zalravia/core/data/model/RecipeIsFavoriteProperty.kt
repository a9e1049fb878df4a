/*
 * Exposes a Recipe's isFavorite flag as a mutable property reference; set needs an actual Boolean,
 * so null or a number like 1 throws.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeIsFavoriteProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "isFavorite",
    "isFavorite()Z", 0
) {

    override fun get(receiver: Any): Boolean = (receiver as Recipe).isFavorite

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).isFavorite = value as Boolean
    }
}
