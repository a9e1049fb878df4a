/*
 * Exposes a Recipe's Float price as a mutable property reference; set converts any Number via
 * toFloat, so Double 2.5 stores 2.5f.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipePriceProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "price",
    "getPrice()F", 0
) {

    override fun get(receiver: Any): Float = (receiver as Recipe).price

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).price = (value as Number).toFloat()
    }
}
