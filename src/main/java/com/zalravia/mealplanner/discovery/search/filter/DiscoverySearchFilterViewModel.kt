/*
 * Turns the search provider's filter state into LiveData for a filter screen and routes taps and
 * resets back to it. Each emission of the selected-filter flow rebuilds a flat list of group
 * headers and checkable items, and provider calls run in viewModelScope.
 */
package com.zalravia.mealplanner.discovery.search.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.Filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.DiscoverySearchProvider

class DiscoverySearchFilterViewModel(private val searchProvider: DiscoverySearchProvider) :
    ViewModel() {

    // One header per filter group, followed by its filters marked as selected or not
    val filterItems: LiveData<ArrayList<FilterList.FilterListItem>> = searchProvider.selectedFilters()
        .map { selected ->
            ArrayList<FilterList.FilterListItem>().apply {
                // Groups are re-read on every emission; only a change in the selection triggers a
                // rebuild.
                searchProvider.filterGroups().forEach { group ->
                    add(FilterList.FilterListItem.Header(group.title))
                    group.filters.forEach { filter ->
                        add(FilterList.FilterListItem.Item(filter, selected.contains(filter)))
                    }
                }
            }
        }.asLiveData()

    val filterCount: LiveData<Int> = searchProvider.filterCount().asLiveData()

    /**
     * The provider already returns LiveData here, so no conversion is needed.
     */
    val hasFilters: LiveData<Boolean> = searchProvider.hasFilters()

    fun filterChecked(filter: Filter) {
        viewModelScope.launch {
            // A toggle flips the provider's current state for this filter, so the result does not
            // depend on the checkbox value.
            searchProvider.toggleFilter(filter)
        }
    }

    fun resetFilter() {
        viewModelScope.launch {
            searchProvider.clearFilters()
        }
    }
}
