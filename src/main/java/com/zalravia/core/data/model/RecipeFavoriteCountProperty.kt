/*
 * Exposes a Recipe's Int favoriteCount as a mutable property reference.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeFavoriteCountProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "favoriteCount",
    "getFavoriteCount()I", 0
) {

    override fun get(receiver: Any): Int = (receiver as Recipe).favoriteCount

    /**
     * toInt truncates, so a Double 2.9 stores 2; a null value throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).favoriteCount = (value as Number).toInt()
    }
}
