/*
 * Shared recipe-click handling for discovery fragments: before opening a recipe it records a
 * tracking position whose shape depends on the concrete fragment type, then hands off to the
 * inherited view model's openRecipe. Subclasses supply discoveryViewModel, and each resume
 * re-shows the navigation menu.
 */
package com.zalravia.discovery.base

import com.zalravia.core.ui.recipeSelection.RecipeSelectionFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionListener
import com.zalravia.discovery.BaseDiscoveryViewModel
import com.zalravia.discovery.DiscoveryFragment
import com.zalravia.discovery.more.DiscoveryMoreFragment
import com.zalravia.tracking.model.AppSectionType
import unnamed.RecipeItemClickListener
import unnamed.gridColumn
import unnamed.gridRow

abstract class DiscoverBaseFragment : RecipeSelectionFragment(), RecipeItemClickListener,
    RecipeSelectionListener {

    abstract val discoveryViewModel: BaseDiscoveryViewModel

    override fun onRecipeClick(
        recipeId: String,
        isLocked: Boolean,
        themeId: String?,
        themeName: String?,
        themeType: String?,
        position: Int,
    ) {
        // The when has no else, so any other subclass skips tracking and goes straight to
        // openRecipe.
        when (this) {
            is DiscoveryFragment -> {
                // The zero-based adapter position becomes one-based (position 3 is reported as 4),
                // and the last argument is fixed at 1.
                discoveryViewModel.updateTrackingPositionProperties(
                    discoveryViewModel.resolveSectionTitle(themeType, themeName),
                    AppSectionType.LIST,
                    position + 1,
                    1,
                )
            }
            is DiscoveryMoreFragment -> {
                // Items are laid out in a table with two columns
                discoveryViewModel.updateTrackingPositionProperties(
                    appSectionType = AppSectionType.TABLE,
                    indexX = gridRow(position, 2) + 1,
                    indexY = gridColumn(position, 2) + 1,
                )
            }
        }

        // Runs after the tracking update, so the position properties are already set when the
        // recipe opens.
        viewModel.openRecipe(
            recipeId = recipeId,
            premiumRequest = isLocked,
            themeId = themeId,
            themeName = themeName,
        )
    }

    override fun onResume() {
        super.onResume()
        discoveryViewModel.showNavigationMenu()
    }
}
