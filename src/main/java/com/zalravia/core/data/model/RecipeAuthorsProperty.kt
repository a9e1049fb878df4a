/*
 * Exposes a Recipe's authors list as a mutable property reference whose set replaces the whole
 * list.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl
import unnamed.FlowableList

internal object RecipeAuthorsProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "authors",
    "getAuthors()Lio/realm/kotlin/types/RealmList;", 0
) {

    override fun get(receiver: Any): FlowableList<String> = (receiver as Recipe).authors

    /**
     * Element types are erased, so only the list type is checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).authors = value as FlowableList<String>
    }
}
