/*
 * Same ordering as IngredientSortComparator: ascending by the ingredient's sort category, applied
 * to the checked list in updateAdapterItemsCoroutine.
 */
package com.zalravia.app.zalravia.fragments.cart

import com.zalravia.core.data.model.RecipeIngredient

internal class IngredientSortComparatorAlt : Comparator<RecipeIngredient> {
    override fun compare(a: RecipeIngredient, b: RecipeIngredient): Int {
        return compareValues(a.ingredientIngredient.sortCategory, b.ingredientIngredient.sortCategory)
    }
}
