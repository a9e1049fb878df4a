package com.zalravia.mealplanner.shoppingcart

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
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
import unnamed.MealPlannerRepository
import unnamed.ShoppingListRepository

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
            GlobalContext.get().get<MealPlannerRepository>().saveRecipes(
                listOf(MealPlannerDay(date = LocalDate.now().toString(), recipes = realmListOf(Recipe(id = "r1"), Recipe(id = "r2"))))
            )
            carts.createShoppingList("Party")
            carts.createShoppingList("Weekend")
        }
        val activity = Robolectric.buildActivity(MealPlannerChooseCartActivity::class.java).setup().get()
        val grid = activity.binding.recyclerView
        app.awaitMain { grid.adapter!!.itemCount == 2 }
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        (0 until 2).forEach { grid.getChildAt(it).performClick() }

        activity.binding.addButton.performClick()
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        app.awaitMain { chooser.dialog?.isShowing == true }
        val dialog = chooser.dialog as AlertDialog
        val titles = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        val weekend = titles.indexOf("Weekend")
        dialog.listView.performItemClick(null, weekend, dialog.listView.adapter.getItemId(weekend))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        app.awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("AMOUNT_TO_SHOPPING", 0))
        val lists = runBlocking { carts.getCarts() }.associateBy { it.title }
        assertEquals(setOf("r1", "r2"), lists.getValue("Weekend").items.map { it.recipeId }.toSet())
        assertEquals(emptyList<String>(), lists.getValue("Party").items.map { it.recipeId })
    }
}
