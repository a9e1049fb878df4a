package com.zalravia.mealplanner.chooserecipe

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import androidx.core.os.bundleOf
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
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

/**
 * The meal planner's recipe chooser (Realm Java generation: MealplannerService on the app's store) in the
 * app's NavigationActivity after its planner tab showed the week, on MyApp's modules and the stub backend:
 * a suggested recipe tapped takes the place of the recipe it was opened for, in the store and on the
 * backend. Nothing in the app opens the chooser, so the test adds it to the activity with the recipe to
 * replace (its return to the planning tab pops back to where it was opened from).
 */
@RunWith(RobolectricTestRunner::class)
class MealPlannerRecipeChooserTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aSuggestedRecipeTappedSwapsTheDaysRecipe() {
        val today = LocalDate.now().toString()
        runBlocking {
            app.signUp("planner@example.com", "secret123")
            app.mealPlannerRepository.saveRecipes(listOf(MealPlannerDay(date = today, recipes = realmListOf(Recipe(id = "r1"), Recipe(id = "r2")))))
        }
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        activity.binding.navigation.selectedItemId = R.id.mealPlannerWeekSwitcherFragment
        val service = GlobalContext.get().get<MealplannerService>()
        awaitMain(timeoutMs = 30_000) { service.getRecipeWeekFlow().value.any { day -> day.date == today && day.recipes.size == 2 } }

        val chooser = MealPlannerRecipeChooserFragment()
        chooser.arguments = bundleOf(MealPlannerRecipeChooserFragment.ARG_MEAL_PLANNER_RECIPE to Recipe(id = "r1"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chooser).commitNow()
        awaitMain(timeoutMs = 30_000) { activity.window.decorView.layOut(); chooser.binding.rvRandomRecipes.childCount > 0 }
        val suggestions = chooser.binding.rvRandomRecipes
        val idOf = { v: View -> (suggestions.adapter as unnamed.RecipeAdapter).currentList[suggestions.getChildAdapterPosition(v)].id }
        val row = (0 until suggestions.childCount).map(suggestions::getChildAt).first { idOf(it) !in listOf("r1", "r2") }
        val picked = idOf(row)
        row.performClick()

        val planned = { MealPlannerDatabaseImpl(app.realm.source).all.firstOrNull { it.date == today }?.recipes?.map { it.id }.orEmpty() }
        val server = { app.backend.data.findByEmail("planner@example.com")!!.plan[today]?.recipes }
        awaitMain(timeoutMs = 30_000) { planned() == listOf(picked, "r2") && server() == planned() }
        assertEquals(listOf(picked, "r2"), planned())
        assertEquals(planned(), server())
    }
}
