package unnamed

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.discovery.TiledItem
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.discovery.DiscoveryUiState
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

/**
 * Builds the discovery tab's rows from the backend's tiled lists (DiscoveryViewModel calls it on
 * each emission): the disclaimer first while it
 * was not shown, the first list as big cards, the fridge-finds banner, the other lists as rows of
 * small cards, and for a user without premium the unlock banner last. Recipes of lists other than
 * FREE show a lock to a user without premium; favorites are marked from [build]'s ids. The viewed
 * themes are tracked.
 */
class RecipeListBuilder {

    fun build(
        discoveryList: List<TiledItem>,
        isPremium: Boolean,
        selectedRecipes: List<Recipe>?,
        analytics: Analytics,
        favoriteIds: List<String>,
        showDisclaimer: Boolean,
    ): DiscoveryUiState {
        val items = mutableListOf<BaseDiscoveryItemUI>()
        if (showDisclaimer) {
            items.add(BaseDiscoveryItemUI.Disclaimer)
        }
        discoveryList.forEachIndexed { index, tiledItem ->
            val recipes = tiledItem.recipes.map { recipe ->
                recipe.isFavorite = recipe.id in favoriteIds
                DiscoveryRecipe(recipe, !isPremium && tiledItem.listType != DiscoveryListType.FREE)
            }
            if (index == 0) {
                items.add(BaseDiscoveryItemUI.BigRecipe(tiledItem.id, tiledItem.listType, tiledItem.displayTitle, recipes))
                items.add(BaseDiscoveryItemUI.BannerItem(BaseDiscoveryItemUI.Banner.FRIDGE))
            } else {
                items.add(BaseDiscoveryItemUI.Recipes(tiledItem.id, tiledItem.listType, tiledItem.displayTitle, recipes))
            }
        }
        if (!isPremium) {
            items.add(BaseDiscoveryItemUI.BannerItem(BaseDiscoveryItemUI.Banner.LOCKED_PREMIUM))
        }
        analytics.trackViewDiscoveryScreen(discoveryList.mapNotNull { it.id })
        // A selection is drawn over the rows, so the adapter redraws them when there is one.
        return DiscoveryUiState.Data(items, notifyAdapter = !selectedRecipes.isNullOrEmpty())
    }
}
