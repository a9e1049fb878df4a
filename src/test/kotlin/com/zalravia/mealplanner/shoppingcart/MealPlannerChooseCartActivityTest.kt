/*
 * Seeds a signed-up planner subscriber with two recipes planned for today, their ingredients
 * cached, and two shopping lists, then opens the choose-cart activity. The test waits for two grid
 * rows, taps both, opens the list chooser from the add button and picks the list titled Weekend.
 * It then checks the activity's OK result and its AMOUNT_TO_SHOPPING count of 2. It also checks
 * that both recipes landed in Weekend while Party stayed empty.
 */
package com.zalravia.mealplanner.shoppingcart

import com.zalravia.app.zalravia.repository.awaitMain
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.revenuecat.purchases.Purchases
import io.realm.kotlin.ext.realmListOf
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.zalravia.core.webservice.RecipeWebservice
import unnamed.FavoriteRecipeAdapter
import unnamed.RecipeCache
import unnamed.RecipeResult
import unnamed.MealPlannerRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

/**
 * MealPlannerChooseCartActivity as the manifest declares it, on MyApp's modules, the app's realm and the
 * stub backend: the week's planned recipes are listed, the picked ones go to the shopping list chosen in
 * the cart chooser, and the activity answers with their number.
 */
@RunWith(RobolectricTestRunner::class)
class MealPlannerChooseCartActivityTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun thePickedRecipesIngredientsGoToTheChosenList() {
        val carts = GlobalContext.get().get<ShoppingListRepository>()
        runBlocking {
            app.signUp("planner@example.com", "secret123")
            // A subscriber whose plan for today is on the backend; the app loads the week from there.
            app.mealPlannerRepository.saveRecipes(
                listOf(MealPlannerDay(date = LocalDate.now().toString(), recipes = realmListOf(Recipe(id = "r1"), Recipe(id = "r2"))))
            )
            MealPlannerDatabaseImpl(app.realm.source).deleteDays(emptyList(), not = true)
            // The plan's recipes as the app keeps them once shown (with their ingredients).
            val shown = GlobalContext.get().get<RecipeWebservice>().getRecipes(ids = listOf("r1", "r2"), hasIngredients = true)
            // The cast throws if the backend lookup failed, so a broken seed stops the test here
            // rather than showing up as a wrong count later.
            GlobalContext.get().get<RecipeCache>().saveRecipes((shown as RecipeResult.Success).recipes, false)
            // Set before refreshSubscription so that the refresh sees the planner entitlement.
            Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
            GlobalContext.get().get<SubscriptionRepository>().refreshSubscription()
            GlobalContext.get().get<MealPlannerRepository>().refresh()
            // Two lists make the choice real: Party must stay empty at the end, which shows the
            // picks went only to the chosen list.
            carts.createShoppingList("Party")
            carts.createShoppingList("Weekend")
        }
        val activity = Robolectric.buildActivity(MealPlannerChooseCartActivity::class.java).setup().get()
        val grid = activity.binding.recyclerView
        awaitMain { grid.adapter!!.itemCount == 2 }
        assertEquals(2, grid.adapter!!.itemCount)
        // Both rows of the grid tapped, each as its adapter binds it.
        val rows = grid.adapter as FavoriteRecipeAdapter
        (0 until 2).forEach { position ->
            val row = rows.onCreateViewHolder(grid, 0)
            // Binding position 0 and then position 1 gives each holder a different planned recipe,
            // so the two clicks pick two recipes rather than one recipe twice.
            rows.onBindViewHolder(row, position)
            row.itemView.performClick()
        }
        assertEquals(View.VISIBLE, activity.binding.llSelection.visibility)

        activity.binding.addButton.performClick()
        // Looked up anew on each call because the chooser appears only after the click;
        // singleOrNull yields null while there is no dialog fragment, or more than one.
        val chooser = { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull() }
        awaitMain { chooser()?.dialog?.isShowing == true }
        val dialog = chooser()!!.dialog as AlertDialog
        val titles = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        // The row is found by its title rather than by position, so the test does not depend on
        // the order the lists are shown in; indexOf gives -1 if no row is titled Weekend.
        val weekend = titles.indexOf("Weekend")
        dialog.listView.performItemClick(null, weekend, dialog.listView.adapter.getItemId(weekend))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The result is read only after the activity has begun finishing.
        awaitMain { activity.isFinishing }
        val lists = runBlocking { carts.getCarts() }.associateBy { it.title }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The default of 0 makes a missing extra fail against the expected 2.
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("AMOUNT_TO_SHOPPING", 0))
        // toSet drops order, so the assertion compares only which recipes arrived.
        assertEquals(setOf("r1", "r2"), lists.getValue("Weekend").items.map { it.recipeId }.toSet())
        assertEquals(emptyList<String>(), lists.getValue("Party").items.map { it.recipeId })
    }
}
