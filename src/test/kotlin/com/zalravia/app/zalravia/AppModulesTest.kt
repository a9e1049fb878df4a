/*
 * Checks the Koin graph the test application starts. Every root-scope definition in the registry
 * is resolved, with the parameters its screen would pass taken from a map, and any failure is
 * reported with its deepest cause. A second test counts the index keys of myAppModules and its
 * included modules to find types defined twice.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.data.model.User
import com.zalravia.favorite.collection.CollectionViewModel
import com.zalravia.favorite.favorite.FavoritesViewModel
import com.zalravia.mealplanner.choosetheme.MealPlannerThemesViewModel
import com.zalravia.mealplanner.onboarding.reminder.DateTimeViewModel
import com.zalravia.mealplanner.overview.overviewcompact.MealPlannerOverviewCompactViewModel
import com.zalravia.mealplanner.overview.overviewlarge.MealPlannerOverviewLargeViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import io.ktor.client.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.module.flatten
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The Koin modules MyApp starts: every definition in them is built from the others. */
@RunWith(RobolectricTestRunner::class)
class AppModulesTest {

    /**
     * Stops Koin after each test so the next test's application can start it again.
     */
    @After
    fun stopApp() = stopKoin()

    /** The parameters a screen hands over for the definitions that take some. */
    private val parameters = mapOf(
        HttpClient::class to { parametersOf(User()) },
        DateTimeViewModel::class to { parametersOf(true) },
        CollectionViewModel::class to { parametersOf("collection-1", null, null, false) },
        FavoritesViewModel::class to { parametersOf(null, null, true, null) },
        MealPlannerOverviewCompactViewModel::class to { parametersOf(weekSwitcher()) },
        MealPlannerOverviewLargeViewModel::class to { parametersOf(weekSwitcher()) },
        MealPlannerThemesViewModel::class to { parametersOf(false) },
        MealPlannerWeekSwitcherViewModel::class to { parametersOf(false) },
        com.zalravia.app.zalravia.fragments.steps.StepsViewModel::class to
            { parametersOf(com.zalravia.core.analytics.AppSection.FLIPPER, "recipe-1", "", 2) },
        com.zalravia.app.zalravia.recipedetails.author.AuthorViewModel::class to { parametersOf("recipe-1") },
        unnamed.NutritionalValuesViewModel::class to { parametersOf("recipe-1") },
        unnamed.RecipeListViewModel::class to { parametersOf("one_pot") },
        com.zalravia.discovery.more.DiscoveryMoreViewModel::class to { parametersOf(null, "") },
        com.zalravia.app.zalravia.recipedetails.RecipeDetailViewModel::class to
            { parametersOf(com.zalravia.core.analytics.AppSection.FLIPPER, null, null, null) },
        com.zalravia.ai.chat.ChatViewModel::class to { parametersOf("recipe", "recipe-1") },
        com.zalravia.billing.viewmodel.TermsBillingViewModel::class to { parametersOf(null, false) },
        com.zalravia.billing.viewmodel.PaywallNavigationViewModel::class to { parametersOf(false, null, "", "CHAT") },
        com.zalravia.shoppinglist.detail.ShoppingListDetailViewModel::class to { parametersOf("list-1") },
        com.zalravia.profile.settings.ingredients.IngredientSettingsViewModel::class to
            { parametersOf(org.robolectric.RuntimeEnvironment.getApplication()) },
        com.zalravia.mealplanner.subscription.view.MealPlannerSubscriptionViewModel::class to { parametersOf(null, false) },
        com.zalravia.mealplanner.viewmodel.MealPlannerNavigationViewModel::class to { parametersOf(0) },
        com.zalravia.mealplanner.discovery.DiscoveryViewModel::class to
            { parametersOf(unnamed.MealPlannerSharedViewModel(GlobalContext.get().get())) },
        com.zalravia.mealplanner.discovery.more.DiscoveryMoreViewModel::class to
            { parametersOf(unnamed.MealPlannerSharedViewModel(GlobalContext.get().get())) },
        com.zalravia.mealplanner.discovery.search.DiscoverySearchViewModel::class to
            { parametersOf(unnamed.MealPlannerSharedViewModel(GlobalContext.get().get())) },
    )

    /** The week overviews take the week switcher of their screen. */
    private fun weekSwitcher() = GlobalContext.get().get<MealPlannerWeekSwitcherViewModel> { parametersOf(false) }

    /**
     * instanceRegistry and scopeRegistry are Koin internals, hence the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfMyAppsModulesResolves() {
        // Koin is already running here: the test application started it before the test body.
        val koin = GlobalContext.get()
        // The registry holds one entry per key, and a definition bound to extra types has several
        // keys, so distinct keeps each definition once. The filter drops scoped definitions, which
        // cannot be resolved from the root scope.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
        // A definition that resolves maps to null and drops out. One that fails becomes a line
        // naming its type and the last error of the cause chain, for example the missing
        // definition beneath the creation error that wraps it.
        val unresolved = definitions.mapNotNull { definition ->
            val error = runCatching {
                // Types absent from the map get null parameters. Each map value is a lambda, so
                // the week switcher and the shared view models are built only when that type is
                // resolved.
                koin.get<Any>(definition.primaryType, definition.qualifier, parameters[definition.primaryType])
            }.exceptionOrNull() ?: return@mapNotNull null
            "${definition.primaryType.qualifiedName}: ${generateSequence(error) { it.cause }.last()}"
        }
        // Comparing against an empty list makes the failure print every unresolved type at once.
        assertEquals(emptyList<String>(), unresolved)
    }

    /** Each type stands in one module only: a second definition would silently replace the first. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun noTypeIsDefinedInTwoModules() {
        // flatten adds every included module. A key counted more than once is a type registered in
        // two places, and sorting keeps the message stable.
        val twice = flatten(listOf(myAppModules)).flatMap { it.mappings.keys }
            .groupingBy { it }.eachCount().filterValues { it > 1 }.keys.sorted()
        assertEquals(emptyList<String>(), twice)
    }
}
