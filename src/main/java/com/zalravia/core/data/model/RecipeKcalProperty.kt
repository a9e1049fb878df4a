/*
 * Exposes a Recipe's Int kcal as a mutable property reference; set takes any Number via toInt, so
 * Long 250L stores 250.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeKcalProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "kcal",
    "getKcal()I", 0
) {

    override fun get(receiver: Any): Int = (receiver as Recipe).kcal

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).kcal = (value as Number).toInt()
    }
}
