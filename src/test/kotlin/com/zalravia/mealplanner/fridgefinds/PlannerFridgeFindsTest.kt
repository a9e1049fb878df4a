/*
 * Starts NavigationActivity for a signed-up subscriber, then takes the fridge finds view model
 * from Koin through app.kept and drives it as the screen would. Its uiState section holds
 * ingredient and recipe items. Typing part of a name offers the tomato ingredient, and adding it
 * brings recipe items. Selecting the first recipe and creating a plan for today must store that
 * recipe on today's date in the realm. items reads the current section on each call and is empty
 * while there is no state.
 */
package com.zalravia.mealplanner.fridgefinds

import com.zalravia.app.zalravia.repository.awaitMain
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeItem
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.WebserviceSubscription

/**
 * The planner's fridge finds as the started app builds it (MyApp's Koin modules, with their definition of its
 * view model): a typed ingredient, the stub backend's recipes with it, one of them into today's plan.
 * No route opens the screen (the graph's fridgeFindsFragment is discovery's), so its view model is driven.
 */
@RunWith(RobolectricTestRunner::class)
class PlannerFridgeFindsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aRecipeFoundFromATypedIngredientGoesIntoTheWeek() {
        runBlocking { app.signUp("fridge@example.com", "secret123") }
        app.preferences.edit().putBoolean("ONBOARDING_FINISHED", true).commit()
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        runBlocking { GlobalContext.get().get<WebserviceSubscription>().setSubscribed(true) }
        // The activity is built and set up, but its instance is not used afterwards.
        Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val viewModel = app.kept { GlobalContext.get().get<FridgeFindsViewModel>() }
        val items = { viewModel.uiState.value?.section?.items.orEmpty() }
        // Waits for the first section before any search, so later waits do not start from an empty
        // state.
        awaitMain(timeoutMs = 30_000) { items().isNotEmpty() }

        // A partial word; the wait below expects the suggestion to be the full ingredient name
        // tomato.
        viewModel.onTextSearched("tomat")
        awaitMain { items().any { it is FridgeItem.IngredientItem && it.ingredient == "tomato" } }
        viewModel.addIngredient(items().filterIsInstance<FridgeItem.IngredientItem>().first { it.ingredient == "tomato" })
        awaitMain(timeoutMs = 30_000) { items().any { it is FridgeItem.RecipeItem } }
        val found = items().filterIsInstance<FridgeItem.RecipeItem>().first()
        viewModel.onRecipeSelected(found)

        val today = LocalDate.now()
        // monthValue runs 1 to 12, and the month passed here is one lower, 0 to 11: March's 3
        // becomes 2.
        viewModel.createMealPlan(today.year, today.monthValue - 1, today.dayOfMonth)
        val stored = {
            MealPlannerDatabaseImpl(app.realm.source).all.any { day -> day.date == today.toString() && day.recipes.any { it.id == found.recipe.id } }
        }
        awaitMain(timeoutMs = 30_000) { stored() }
        assertTrue(stored())
    }
}
