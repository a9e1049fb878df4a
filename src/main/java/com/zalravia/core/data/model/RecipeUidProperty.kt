/*
 * Exposes a Recipe's uid as a mutable property reference, separate from id; set accepts only null
 * or a String.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecipeUidProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "uid",
    "getUid()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any): String? = (receiver as Recipe).uid

    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).uid = value as String?
    }
}
