/*
 * Orders recipe ingredients ascending by the sortCategory of their ingredientIngredient, using
 * that value's own compareTo.
 */
package com.zalravia.shoppinglist.detail

import com.zalravia.core.data.model.RecipeIngredient

internal class IngredientSortCategoryComparator : Comparator<RecipeIngredient> {

    override fun compare(o1: RecipeIngredient, o2: RecipeIngredient): Int {
        return o1.ingredientIngredient.sortCategory.compareTo(o2.ingredientIngredient.sortCategory)
    }
}
