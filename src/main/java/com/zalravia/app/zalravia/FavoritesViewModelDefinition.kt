/*
 * Registers the favorites screen's view model in Koin. The caller supplies four runtime values,
 * which are destructured by position. The other collaborators come from the container, plus the
 * default shared preferences opened through the bound Context. All of them are passed positionally
 * to the constructor.
 */
package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.favorite.favorite.FavoritesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

val favoritesFragmentViewModel = module {
    // Callers must pass date, replacedRecipe, selectionAlwaysActive and hiddenIds in this order.
    // date, replacedRecipe and hiddenIds may be null, but the Boolean must be supplied.
    viewModel { (
                     date: String?,
                     replacedRecipe: Recipe?,
                     selectionAlwaysActive: Boolean,
                     hiddenIds: Array<String>?
                 ) ->
        // Dependencies are resolved in this order, which differs from the constructor's parameter order.
        val preferences = PreferenceManager.getDefaultSharedPreferences(get<Context>())
        val navigationController = get<NavigationController>()
        val analytics = get<Analytics>()
        // The MealPlannerRepository binding is used as the collection repository argument.
        val collectionRepository = get<MealPlannerRepository>()
        val favoriteRepository = get<FavoriteRecipeRepository>()
        val recipeRepository = get<RecipeRepository>()
        val shoppingListRepository = get<ShoppingListRepository>()
        val configProvider = get<SubscriptionRepository>()
        val tracking = get<AnalyticsTracker>()
        val userRepository = get<UserRepository>()
        // The four runtime values come first, then navigation, analytics and preferences.
        // favoriteRepository precedes collectionRepository, so each value lands by its position,
        // not by its local name.
        FavoritesViewModel(
            date,
            replacedRecipe,
            selectionAlwaysActive,
            hiddenIds,
            navigationController,
            analytics,
            preferences,
            favoriteRepository,
            collectionRepository,
            recipeRepository,
            shoppingListRepository,
            configProvider,
            tracking,
            userRepository
        )
    }
}
