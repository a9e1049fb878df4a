/*
 * Describes each kind of row in a discovery list as a sealed subclass whose constructor fixes an
 * integer view type from the companion constants. Because the class is sealed, a `when` over these
 * rows can cover every kind. The recipe rows carry both the recipes they show and the recipes
 * currently selected.
 */
package com.zalravia.mealplanner.discovery.adapter.model

import com.zalravia.core.data.model.Recipe
import com.zalravia.network.webservice.mealplanner.discovery.data.DiscoveryListType

import unnamed.DiscoveryRecipeUI

/**
 * Each subclass passes its own constant to type, and the values 0 to 7 are all distinct.
 */
sealed class BaseDiscoveryItemUI(val type: Int) {
    companion object {
        // Item view types
        const val IMAGE = 0
        const val BANNER = 1
        const val UNLOCK_SUBSCRIPTION = 2
        const val SMALL_RECIPE = 3
        const val BIG_RECIPE = 4
        const val THEME_HEADER = 5
        const val THEMES = 6
        const val EMPTY = 7
    }

    /**
     * Not a data class, so two EmptyUI objects are equal only if they are the same object, and the
     * companion EMPTY gives one shared instance.
     */
    class EmptyUI : BaseDiscoveryItemUI(type = BaseDiscoveryItemUI.EMPTY) {
        companion object {
            val EMPTY: EmptyUI = EmptyUI()
        }
    }

    /**
     * Data-class equality covers selectedRecipes too, so a change in selection alone makes two
     * otherwise equal rows unequal.
     */
    data class SmallRecipeUI(
        val recipes: List<DiscoveryRecipeUI>,
        val selectedRecipes: List<Recipe>
    ) : BaseDiscoveryItemUI(type = SMALL_RECIPE)

    data class BigRecipeUI(
        val id: String?,
        val listType: DiscoveryListType,
        val title : String,
        val recipes: List<DiscoveryRecipeUI>,
        val selectedRecipes: List<Recipe>
    ) : BaseDiscoveryItemUI(type = BIG_RECIPE)

    data class ThemesUI(
        val id : String,
        val title : String,
        val displayTitle: String,
        val listType: DiscoveryListType,
        val imageUrl: String,
        val recipes: List<DiscoveryRecipeUI>,
        val selectedRecipes: List<Recipe>
    ) : BaseDiscoveryItemUI(type = THEMES)

    /**
     * Both of these take a Banner, yet they map to different view types: BANNER and
     * UNLOCK_SUBSCRIPTION.
     */
    data class BannerUI(val bannerType: Banner, val showLock: Boolean) : BaseDiscoveryItemUI(type = BANNER)
    data class LockedPremiumUI(val bannerType: Banner) : BaseDiscoveryItemUI(type = UNLOCK_SUBSCRIPTION)
    data class TitleUI(val textId: Int) : BaseDiscoveryItemUI(type = THEME_HEADER)


    /**
     * Only this row uses the IMAGE type, and it holds TopThemeBannerData entries.
     */
    data class ImageUI(val themes : List<TopThemeBannerData>) : BaseDiscoveryItemUI(type = IMAGE)

    /**
     * A plain holder nested here, not itself a BaseDiscoveryItemUI, and url may be null.
     */
    data class TopThemeBannerData(
        val id: String,
        val listType: DiscoveryListType,
        val name: String,
        val url: String?
    )

    enum class Banner {
        FRIDGE,
        LOCKED_PREMIUM;
    }
}
