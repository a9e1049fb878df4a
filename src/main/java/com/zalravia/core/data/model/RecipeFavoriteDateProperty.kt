/*
 * Exposes a Recipe's Long favoriteDate as a mutable property reference; set converts any Number
 * via toLong, so Int 5 stores 5L.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeFavoriteDateProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "favoriteDate",
    "getFavoriteDate()J", 0
) {

    override fun get(receiver: Any): Long = (receiver as Recipe).favoriteDate

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).favoriteDate = (value as Number).toLong()
    }
}
