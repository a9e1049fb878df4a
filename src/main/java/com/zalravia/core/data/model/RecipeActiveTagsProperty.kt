/*
 * Exposes a Recipe's activeTags list as a mutable property reference, reading and replacing it on
 * any receiver that is cast to Recipe.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl
import unnamed.FlowableList

internal object RecipeActiveTagsProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "activeTags",
    "getActiveTags()Lio/realm/kotlin/types/RealmList;", 0
) {

    override fun get(receiver: Any): FlowableList<String> = (receiver as Recipe).activeTags

    /**
     * Erasure means only the FlowableList type is checked at runtime, not its String elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).activeTags = value as FlowableList<String>
    }
}
