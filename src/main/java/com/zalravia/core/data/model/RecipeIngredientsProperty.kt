/*
 * Exposes a Recipe's ingredients list as a mutable property reference; set swaps in the given
 * list.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl
import unnamed.FlowableList

internal object RecipeIngredientsProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "ingredients",
    "getIngredients()Lio/realm/kotlin/types/RealmList;", 0
) {

    override fun get(receiver: Any): FlowableList<Ingredient> = (receiver as Recipe).ingredients

    /**
     * Only FlowableList is checked at runtime, so non-Ingredient elements are not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).ingredients = value as FlowableList<Ingredient>
    }
}
