/*
 * Orders recipes by how many retailers each lists, fewest first.
 */
package com.zalravia.app.zalravia.fragments.cart

import com.zalravia.core.data.model.Recipe

class RetailerCountComparator : Comparator<Recipe> {
    override fun compare(a: Recipe, b: Recipe): Int = compareValues(a.retailers.size, b.retailers.size)
}
