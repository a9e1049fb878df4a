/*
 * Orders LastSearchedIngredient entries by ascending position, which getLastSearchedIngredientIds
 * uses to sort the search history.
 */
package com.zalravia.mealplanner.fridgefinds.domain

import com.zalravia.core.data.model.LastSearchedIngredient

class PositionComparator : Comparator<LastSearchedIngredient> {
    override fun compare(a: LastSearchedIngredient, b: LastSearchedIngredient): Int {
        return compareValues(a.position, b.position)
    }
}
