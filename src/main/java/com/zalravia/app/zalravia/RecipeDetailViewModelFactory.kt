/*
 * Builds RecipeDetailViewModel for Koin by combining four caller-supplied injection parameters
 * with fourteen dependencies resolved from the scope and the default SharedPreferences opened from
 * the scope's Context. The parameters are read before any lookup, so a missing one fails first.
 * Everything is then passed positionally to the constructor.
 */
package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.ai.chat.ChatController
import com.zalravia.app.zalravia.recipedetails.RecipeDetailViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.network.webservice.rewe.WebserviceRewe
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.CampaignManager
import unnamed.ChatRepository
import unnamed.ConfigProvider
import unnamed.FavoriteRepository
import unnamed.LocaleManager
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

internal object RecipeDetailViewModelFactory :
    Function2<Scope, ParametersHolder, RecipeDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecipeDetailViewModel {
        // Four positional injection parameters, in the order section, diet toggle, theme id, theme
        // name (the last three null outside their flows). Fewer values make elementAt throw.
        val appSection: AppSection = parameters.elementAt(0, AppSection::class)
        // Declared nullable, so a null at index 1 is returned as null rather than forced into a
        // non-null Boolean. The class argument only names the expected type.
        val dietToggle: Boolean? = parameters.elementAt(1, Boolean::class)
        // themeId and themeName are both Strings, so swapping them at the injection site still
        // compiles but delivers the wrong value.
        val themeId: String? = parameters.elementAt(2, String::class)
        val themeName: String? = parameters.elementAt(3, String::class)

        // Each lookup is by type and throws if the scope has no definition for it.
        val webservice = scope.get<WebserviceRewe>()
        val mealPlannerRepository = scope.get<MealPlannerRepository>()
        val analytics = scope.get<Analytics>()
        val localeHelper = scope.get<LocaleManager>()
        val navigationController = scope.get<NavigationController>()
        val shoppingListRepository = scope.get<ShoppingListRepository>()
        val chatRepository = scope.get<ChatRepository>()
        val chatController = scope.get<ChatController>()
        val recipeRepository = scope.get<RecipeRepository>()
        val favoriteRepository = scope.get<FavoriteRepository>()
        val campaignManager = scope.get<CampaignManager>()
        val configProvider = scope.get<ConfigProvider>()
        val subscriptionRepository = scope.get<SubscriptionRepository>()
        val userRepository = scope.get<UserRepository>()

        // There are nineteen positional arguments in the constructor's order, not the resolution
        // order: favoriteRepository precedes recipeRepository, and subscriptionRepository precedes
        // configProvider. The SharedPreferences are created at this call through
        // PreferenceManager's default file for the Context taken from the scope.
        return RecipeDetailViewModel(
            appSection, dietToggle, themeId, themeName, webservice,
            mealPlannerRepository, analytics, localeHelper, navigationController,
            shoppingListRepository, chatRepository, chatController, favoriteRepository,
            recipeRepository, campaignManager,
            PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
            subscriptionRepository, configProvider, userRepository
        )
    }
}
