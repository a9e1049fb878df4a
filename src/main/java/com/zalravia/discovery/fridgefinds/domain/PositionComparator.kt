/*
 * Orders last-searched ingredients by position, lowest first.
 */
package com.zalravia.discovery.fridgefinds.domain

import com.zalravia.core.data.model.LastSearchedIngredient

import java.util.Comparator

/**
 * Used to sort the cached recent list before it is shown or updated.
 */
class PositionComparator : Comparator<LastSearchedIngredient> {
    override fun compare(o1: LastSearchedIngredient, o2: LastSearchedIngredient): Int =
        compareValues(o1.position, o2.position)
}
