/*
 * Orders recipe ingredients ascending by their ingredient's sort category, using compareValues,
 * which ranks null below any value.
 */
package com.zalravia.app.zalravia.fragments.cart

import com.zalravia.core.data.model.RecipeIngredient

internal class IngredientSortComparator : Comparator<RecipeIngredient> {
    override fun compare(a: RecipeIngredient, b: RecipeIngredient): Int {
        return compareValues(a.ingredientIngredient.sortCategory, b.ingredientIngredient.sortCategory)
    }
}
