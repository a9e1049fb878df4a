package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import com.zalravia.core.data.model.Filter
import com.zalravia.core.data.model.discovery.DiscoverySearchResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The recipe search with its filters, as the discovery search, its filter screen and the fridge
 * finds call it; implemented by discovery/search/domain/DiscoverySearchProviderImpl.
 */
interface DiscoverySearchProvider {
    /** Whether the diet (food preference) filter takes part in the search. */
    val dietFilterEnabled: MutableState<Boolean>

    /** The number of recipes the last search found. */
    val filterCount: MutableStateFlow<Int>

    /** The filters selected now. */
    val filters: StateFlow<HashSet<Filter>>

    /** True while filters other than the default sort are set. */
    val hasFilters: LiveData<Boolean>

    /** The filter sections the filter screen shows. */
    val filterGroups: List<FilterSection>

    suspend fun getRecipesByQuery(query: Query, page: Int): SearchResult

    suspend fun isFoodPreferencesFilterActive(): Boolean

    suspend fun toggleFilter(filter: Filter)

    /** The suggestions for a typed term; null when the request failed. */
    suspend fun getSearchTermHits(term: String): DiscoverySearchResponse?

    suspend fun resetFilters()
}
