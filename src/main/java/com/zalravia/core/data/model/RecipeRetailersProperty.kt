/*
 * Exposes a Recipe's retailers list as a mutable property reference; set swaps in the given list.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl
import unnamed.FlowableList

internal object RecipeRetailersProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "retailers",
    "getRetailers()Lio/realm/kotlin/types/RealmList;", 0
) {

    override fun get(receiver: Any): FlowableList<Retailer> = (receiver as Recipe).retailers

    /**
     * Erasure means Retailer element types are not checked here, only FlowableList.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).retailers = value as FlowableList<Retailer>
    }
}
