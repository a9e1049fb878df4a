package com.zalravia.discovery.adapter.model

import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.recipe.DiscoveryRecipe

/**
 * The rows of the discovery tab, each with its adapter view type, for the
 * discovery view model, fragment and view holders; shaped like the meal planner's copy
 * (mealplanner/discovery/adapter/model/BaseDiscoveryItemUI), on the core discovery models. The
 * disclaimer row has view type 7, which the view model drops once the disclaimer was shown.
 */
sealed class BaseDiscoveryItemUI(private val viewType: Int) {
    companion object {
        const val BANNER = 1
        const val SMALL_RECIPE = 3
        const val BIG_RECIPE = 4
        const val DISCLAIMER = 7
    }

    fun getViewType(): Int = viewType

    /** A row of small recipe cards, with a "more" link to the whole list. */
    data class Recipes(
        val id: String?,
        val listType: DiscoveryListType,
        val title: String,
        val recipes: List<DiscoveryRecipe>,
    ) : BaseDiscoveryItemUI(SMALL_RECIPE)

    /** A titled list of big recipe cards. */
    data class BigRecipe(
        val id: String?,
        val listType: DiscoveryListType,
        val title: String,
        val recipes: List<DiscoveryRecipe>,
    ) : BaseDiscoveryItemUI(BIG_RECIPE)

    data class BannerItem(val type: Banner) : BaseDiscoveryItemUI(BANNER)

    data object Disclaimer : BaseDiscoveryItemUI(DISCLAIMER)

    enum class Banner {
        FRIDGE,
        LOCKED_PREMIUM;
    }
}
