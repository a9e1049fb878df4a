package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.presentation.NavigationController
import com.zalravia.discovery.search.domain.DiscoverySearchPagingSource
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.flow.Flow

/**
 * RecipeListFragment's view model: the recipes of one tag, paged from the discovery search as the
 * author's page pages its recipes. Used by RecipeListFragment, RecipeListScreen and
 * RecipeListItemContent.
 */
class RecipeListViewModel(
    private val tagId: String,
    private val discoverySearchProvider: DiscoverySearchProvider,
    private val subscriptionRepository: SubscriptionRepository,
    private val navigationController: NavigationController,
    private val tracking: AnalyticsTracker,
) : ViewModel() {

    private var source: DiscoverySearchPagingSource? = null

    val recipes: Flow<PagingData<DiscoverySearchItem>> = Pager(PagingConfig(pageSize = 25)) {
        DiscoverySearchPagingSource(
            query = Query(type = "tag", value = tagId),
            discoverySearchProvider = discoverySearchProvider,
            unlockRecipe = subscriptionRepository.hasAnyAccess(),
        ).also { source = it }
    }.flow.cachedIn(viewModelScope)

    /** Loads the list again (the premium state may have changed meanwhile). */
    fun refresh() {
        source?.invalidate()
    }

    /** A card tapped at its 1-based grid row and column: a locked recipe opens the paywall. */
    fun onRecipeClick(recipeId: String, isLocked: Boolean, row: Int, column: Int) {
        tracking.setEssentialProperties(
            tracking.getEssentialProperties().copy(
                appSectionType = AppSectionType.TABLE,
                appSectionIndexXValue = row,
                appSectionIndexYValue = column
            )
        )
        if (isLocked) {
            navigationController.openPaywall(recipeId = recipeId)
        } else {
            navigationController.openRecipeDetails(recipeId, AppSection.DISCOVERY)
        }
    }
}
