/*
 * Orders lists so that any with id "deleted" come after all others, which compare equal.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.RecipeList

internal class RecipeListComparator : Comparator<RecipeList>
{
    override fun compare(o1: RecipeList, o2: RecipeList): Int
    {
        return compareValues(o1.id == "deleted", o2.id == "deleted")
    }
}
