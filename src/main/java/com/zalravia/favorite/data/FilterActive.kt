/*
 * Reports a filter as active when any tag or category is selected, or when sorting is anything but
 * SORT_RECENT.
 */
package com.zalravia.favorite.data

import com.zalravia.core.repository.Sorting

suspend fun FavoriteRepositoryImpl.filterActive(selectedTagIds: HashSet<String>, selectedCategoryIds: HashSet<String>, sorting: Sorting): Boolean {
    return selectedTagIds.isNotEmpty() || selectedCategoryIds.isNotEmpty() || sorting != Sorting.SORT_RECENT
}
