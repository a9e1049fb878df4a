package com.zalravia.favorite.data

import com.zalravia.core.data.model.RecipeList
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ListChange

internal class CollectionsCollector(private var collector: FlowCollector<ArrayList<RecipeList>>) : FlowCollector<ListChange<RecipeList>>
{
    override suspend fun emit(value: ListChange<RecipeList>)
    {
        // Copying into a new list lets sorting leave value.list untouched.
        val sortedValue = ArrayList<RecipeList>().apply { addAll(value.list) }

        if(sortedValue.size > 1)
        {
            // The sort is stable, so "deleted" lists move last and the others keep their order.
            sortedValue.sortWith(RecipeListComparator())
        }

        collector.emit(sortedValue)
    }
}
