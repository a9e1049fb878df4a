/*
 * Orders recipes ascending by how many retailers each one lists.
 */
package com.zalravia.shoppinglist.detail

import com.zalravia.core.data.model.Recipe

internal class RetailerCountComparator : Comparator<Recipe> {

    override fun compare(o1: Recipe, o2: Recipe): Int {
        return o1.retailers.size.compareTo(o2.retailers.size)
    }
}
