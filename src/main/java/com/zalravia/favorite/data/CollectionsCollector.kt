/*
 * Copies each Realm result of recipe lists into a new ArrayList, sorts it, and emits it
 * downstream.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.RecipeList
import kotlinx.coroutines.flow.FlowCollector
import io.realm.kotlin.notifications.ResultsChange

internal class CollectionsCollector(private var collector: FlowCollector<ArrayList<RecipeList>>) : FlowCollector<ResultsChange<RecipeList>>
{
    override suspend fun emit(value: ResultsChange<RecipeList>)
    {
        val sortedValue = ArrayList<RecipeList>().apply { addAll(value.list) }

        if(sortedValue.size > 1)
        {
            // The sort is stable, so lists that are not deleted keep their order and any with id
            // "deleted" move last.
            sortedValue.sortWith(RecipeListComparator())
        }

        collector.emit(sortedValue)
    }
}
