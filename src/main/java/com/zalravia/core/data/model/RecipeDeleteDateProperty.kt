/*
 * Exposes a Recipe's Long deleteDate as a mutable property reference.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeDeleteDateProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "deleteDate",
    "getDeleteDate()J", 0
) {

    override fun get(receiver: Any): Long = (receiver as Recipe).deleteDate

    /**
     * Any Number is converted with toLong, so Int 7 becomes 7L; a null value throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).deleteDate = (value as Number).toLong()
    }
}
