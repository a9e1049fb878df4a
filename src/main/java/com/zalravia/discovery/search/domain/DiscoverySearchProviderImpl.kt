/*
 * Keeps the discovery search filter state and passes search calls on to the discovery service and
 * the user repository. Filters live in a private MutableStateFlow of HashSet, exposed read-only as
 * filters, and hasFilters derives a LiveData from it. toggleFilter copies the current set, edits
 * the copy and emits it, while resetFilters emits a freshly built default set. The default set and
 * filterGroups both read the user repository through runBlocking, which blocks the calling thread.
 */
package com.zalravia.discovery.search.domain

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.zalravia.core.data.model.Filter
import com.zalravia.core.data.model.discovery.DiscoverySearchResponse
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import unnamed.DiscoverService
import unnamed.DiscoverySearchProvider
import unnamed.FilterPresets
import unnamed.FilterSection
import unnamed.Query
import unnamed.SearchResult

internal class DiscoverySearchProviderImpl(
    private val discoveryApi: DiscoverService,
    private val userRepository: UserRepository
) : DiscoverySearchProvider {

    companion object;

    override val dietFilterEnabled: MutableState<Boolean> = mutableStateOf(true)
    override val filterCount: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * This is set by calling getDefaultFilter during construction, and that reads
     * dietFilterEnabled, so dietFilterEnabled must stay declared above this field.
     */
    private val mutableFilters: MutableStateFlow<HashSet<Filter>> =
        MutableStateFlow(getDefaultFilter())
    override val filters: StateFlow<HashSet<Filter>> =
        mutableFilters.asStateFlow()

    // True unless only the single "latest" sort filter is set
    override val hasFilters: LiveData<Boolean> = filters.map { filterSet ->
        filterSet.size == 1 && filterSet
            .first().parameterId != "latest"
                || filterSet.size > 1
    }.asLiveData()

    override suspend fun getRecipesByQuery(
        query: Query,
        page: Int
    ): SearchResult =
        withContext(Dispatchers.IO) { discoveryApi.searchDiscovery(query, page) }

    override suspend fun isFoodPreferencesFilterActive(): Boolean =
        withContext(Dispatchers.IO) {
            val userPreferences = userRepository.hasDiet()
            // The result is true only when the user has a diet and has not selected food
            // preferences; with no diet it returns false without the second repository call.
            when {
                !userPreferences -> false
                else -> !userRepository.hasSelectedFoodPreferences()
            }
        }

    override suspend fun toggleFilter(filter: Filter) {
        // The code edits a copy so that a new set instance is emitted. Changing the current value
        // in place and emitting it would compare equal, and the StateFlow would not notify
        // collectors.
        val filters = HashSet(filters.value)
        when {
            filter !in filters -> {
                // Only one value per key is allowed for these filters
                if (filter.parameterKey == "sortBy"
                    || filter.parameterKey == "calories"
                    || filter.parameterKey == "cookingTime") {
                    // For example, with sortBy:price present, adding sortBy:likes first removes
                    // price, which leaves a single sortBy entry.
                    filters.removeIf {
                        it.parameterKey == filter.parameterKey
                            && it.parameterId != filter.parameterId
                    }
                }
                if (dietFilterEnabled.value
                    && filter.parameterKey == "diets") {
                    // When the diet filter is enabled, a newly added diets filter replaces any
                    // diets entries whose id contains a colon.
                    filters.removeIf { it.parameterKey == "diets" && it.parameterId.contains(":") }
                }
                filters.add(filter)
            }
            // Toggling off a selected price or likes sort swaps it for the latest sort preset. Any
            // other sortBy id stays in place, so a sort is never removed here.
            filter.parameterKey == "sortBy" -> {
                if (filter.parameterId == "price" || filter.parameterId == "likes") {
                    filters.remove(filter)
                    filters.add(FilterPresets.getLatestSortFilter())
                }
            }
            else -> filters.remove(filter)
        }
        mutableFilters.emit(filters)
    }

    override suspend fun getSearchTermHits(term: String): DiscoverySearchResponse? =
        withContext(Dispatchers.IO) { discoveryApi.searchTerm(term) }

    /**
     * The getter recomputes on every access and blocks twice. Preferences are deduplicated by tag,
     * keeping the first of each.
     */
    override val filterGroups: List<FilterSection>
        get() = FilterPresets.getSectionsForPreferences(
            runBlocking { isFoodPreferencesFilterActive() },
            runBlocking { userRepository.getFoodPreferences().distinctBy { it.tag } }
        )

    override suspend fun resetFilters() {
        mutableFilters.emit(getDefaultFilter())
    }

    /**
     * Because of the short-circuit, the blocking preference check runs only when dietFilterEnabled
     * is true.
     */
    fun getDefaultFilter(): HashSet<Filter> =
        FilterPresets.toFilterSet(
            dietFilterEnabled.value && runBlocking { isFoodPreferencesFilterActive() },
            runBlocking { userRepository.getFoodPreferences().distinctBy { it.tag } }
        )
}
