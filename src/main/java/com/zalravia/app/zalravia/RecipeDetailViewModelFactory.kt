package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.recipedetail.RecipeDetailViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.helper.MealPlannerSubscriptionHelper
import com.zalravia.core.repository.UserRepository
import com.zalravia.network.webservice.rewe.WebserviceRewe
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.CampaignManager
import unnamed.ConfigProvider
import unnamed.FavoriteRepository
import unnamed.LocaleHelper
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository

internal object RecipeDetailViewModelFactory :
    Function2<Scope, ParametersHolder, RecipeDetailViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): RecipeDetailViewModel {
        // Three positional injection parameters, in the order section, id, slug. Fewer values make
        // elementAt throw.
        val appSection: AppSection = parameterHolder.elementAt(0, AppSection::class)
        // recipeId and recipeSlug are both Strings, so swapping them at the injection site still
        // compiles but delivers the wrong value.
        val recipeId: String = parameterHolder.elementAt(1, String::class)
        val recipeSlug: String = parameterHolder.elementAt(2, String::class)

        val webservice = scope.get<WebserviceRewe>()
        val partnerRetailerHelper = scope.get<MealPlannerSubscriptionHelper>()
        val mealPlannerRepository = scope.get<MealPlannerRepository>()
        val analytics = scope.get<Analytics>()
        val localeHelper = scope.get<LocaleHelper>()
        val shoppingListRepository = scope.get<ShoppingListRepository>()
        val recipeRepository = scope.get<RecipeRepository>()
        val favoriteRepository = scope.get<FavoriteRepository>()
        val campaignManager = scope.get<CampaignManager>()
        val configProvider = scope.get<ConfigProvider>()
        val userRepository = scope.get<UserRepository>()

        // Positional call where favoriteRepository is passed before recipeRepository, unlike the
        // resolve order above. Keep it matched to the constructor.
        return RecipeDetailViewModel(
            appSection, recipeId, recipeSlug, webservice, partnerRetailerHelper,
            mealPlannerRepository, analytics, localeHelper,
            shoppingListRepository, favoriteRepository,
            recipeRepository, campaignManager, configProvider,
            userRepository
        )
    }
}
