package com.zalravia.shoppinglist.detail

import com.zalravia.core.data.model.RecipeIngredient
import java.util.Comparator

class IngredientSingularComparator2<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Every element must be a RecipeIngredient; the unchecked cast throws ClassCastException
        // otherwise.
        val s0 = (first as RecipeIngredient).ingredientIngredient.numberTitle?.singular
        val s1 = (second as RecipeIngredient).ingredientIngredient.numberTitle?.singular
        return compareValues(s0, s1)
    }
}
