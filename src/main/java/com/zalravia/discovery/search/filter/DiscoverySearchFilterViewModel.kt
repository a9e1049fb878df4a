/*
 * Turns the search provider's filter state into what the filter screen shows, and sends the
 * screen's actions back to the provider. Each time the selected filters emit, they are rebuilt
 * into a flat list of group titles and filter buttons. The count, enabled state and diet toggle
 * are passed through or read once. Changes are launched as coroutines in viewModelScope, so the
 * list only updates when the provider emits again.
 */
package com.zalravia.discovery.search.filter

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

    /**
     * For two groups, one of type 0 with two filters and one of another type with one filter, the
     * list is Title, two FilterGroupHolders, Title, one FilterSecondaryGroupHolder: five rows. A
     * filter is checked when any selected entry shares its parameterId.
     */
    val filterItems: LiveData<ArrayList<FilterAdapter.FilterItem>> = searchProvider.filters.map {
        arrayListOf<FilterAdapter.FilterItem>().apply {
            searchProvider.filterGroups.forEach { filterGroup ->
                add(FilterAdapter.FilterItem.Title(filterGroup.titleResId))
                // isEnabled reads the diet toggle at mapping time, so a toggle change only shows
                // once filters emits again.
                filterGroup.filters.forEach { filter ->
                    add(
                        // Groups of type 0 show plain filter buttons, all others secondary ones
                        if (filterGroup.type == 0) FilterAdapter.FilterItem.FilterGroupHolder(
                            filter,
                            it.any { filterId -> filterId.parameterId == filter.parameterId })
                        else FilterAdapter.FilterItem.FilterSecondaryGroupHolder(
                            filter = filter,
                            isChecked = it.any { filterId -> filterId.parameterId == filter.parameterId },
                            isEnabled = searchProvider.dietFilterEnabled.value
                        )
                    )
                }
            }
        }
    }.asLiveData()

    val enabledState: LiveData<Boolean> = searchProvider.hasFilters
    /**
     * Read once at construction, so later toggles do not change it.
     */
    val initialToggle: Boolean = searchProvider.dietFilterEnabled.value
    val filterCount: LiveData<Int> = searchProvider.filterCount.asLiveData()

    fun toggleEnabled() {
        // The toggle is flipped first, then all selected filters are cleared asynchronously.
        searchProvider.dietFilterEnabled.value = !searchProvider.dietFilterEnabled.value
        resetFilter()
    }

    fun filterChecked(filter: Filter) {
        viewModelScope.launch {
            searchProvider.toggleFilter(filter)
        }
    }

    fun resetFilter() {
        viewModelScope.launch {
            searchProvider.resetFilters()
        }
    }
}
