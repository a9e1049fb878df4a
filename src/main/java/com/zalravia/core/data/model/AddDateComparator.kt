/*
 * Orders Favorite items by descending addDate, because y's addDate is compared before x's.
 */
package com.zalravia.core.data.model

import java.util.Comparator

class AddDateComparator<T> : Comparator<Any?> {
    override fun compare(x: Any?, y: Any?): Int {
        val t1 = y as Favorite
        val t2 = x as Favorite

        return compareValues(t1.addDate, t2.addDate)
    }
}
