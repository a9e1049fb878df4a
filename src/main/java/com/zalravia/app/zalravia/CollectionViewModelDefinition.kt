/*
 * Registers the collection screen's view model in Koin. The caller supplies four runtime values,
 * which are destructured by position. The remaining collaborators are resolved from the container
 * each time a view model is created, and all of them are passed positionally to the constructor.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.favorite.collection.CollectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

val collectionFragmentViewModel = module {
    // The values are matched by position against the parameters given when the view model is
    // requested: collectionId, then a nullable date, a nullable replaced recipe and the selection
    // flag. Supplying too few fails when the view model is created.
    viewModel { (
                     collectionId: String,
                     date: String?,
                     replacedRecipe: Recipe?,
                     selectionAlwaysActive: Boolean,
                 ) ->
        // The collection repository is resolved before the favorite repository.
        val navigationController = get<NavigationController>()
        val collectionRepository = get<MealPlannerRepository>()
        val favoriteRepository = get<FavoriteRecipeRepository>()
        val recipeRepository = get<RecipeRepository>()
        val shoppingListRepository = get<ShoppingListRepository>()
        // The SubscriptionRepository binding is passed under the name configProvider.
        val configProvider = get<SubscriptionRepository>()
        val tracking = get<AnalyticsTracker>()
        val userRepository = get<UserRepository>()
        // Positional arguments put favoriteRepository before collectionRepository, so the
        // constructor order decides where each value lands.
        CollectionViewModel(
            collectionId,
            date,
            replacedRecipe,
            selectionAlwaysActive,
            navigationController,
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
