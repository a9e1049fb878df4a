/*
 * Exposes a Recipe's publishDates list of Strings as a mutable property reference; set replaces
 * the whole list.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl
import unnamed.FlowableList

internal object RecipePublishDatesProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "publishDates",
    "getPublishDates()Lio/realm/kotlin/types/RealmList;", 0
) {

    override fun get(receiver: Any): FlowableList<String> = (receiver as Recipe).publishDates

    /**
     * Only the FlowableList type is checked; the String element type is erased and unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).publishDates = value as FlowableList<String>
    }
}
