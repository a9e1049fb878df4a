package com.zalravia.favorite.favorite.recommendations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.Recipe
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

/**
 * The favorites' recommendations screen (FavoriteRecommendationsFragment):
 * the "recommended" list (the one the favorites tab shows a row of), loaded again on [refresh].
 */
class RecommendationsViewModel(
    private val recipeRepository: RecipeRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
) : ViewModel() {

    /** The recommended recipes; the repository fills it from the "recommended" list. */
    val recipes: Flow<List<Recipe>> = recipeRepository.getRecipesFlow()

    /** Recipes are locked for users without full access, as on the favorites tab. */
    fun isLocked(): Boolean = !subscriptionRepository.hasFullAccess()

    fun refresh() {
        viewModelScope.launch {
            recipeRepository.getRecipesByListId("recommended", null)
        }
    }

    fun trackRecipeSelection(section: AppSectionType, row: Int, column: Int) {
        tracking.setEssentialProperties(
            tracking.getEssentialProperties().copy(
                appSectionType = section,
                appSectionIndexXValue = row,
                appSectionIndexYValue = column
            )
        )
    }
}
