/*
 * Builds a collection holding r1 while both r1 and r2 are favorites, then opens it through
 * NavigationController in the real NavigationActivity. The add-recipes menu item leads to
 * FavoriteSelectFragment, where the test checks that only r2 is offered, selects it and confirms
 * with selectButton. It then waits until the repository's collection lists both ids, with the
 * collection screen back on top. AppRepositories supplies the repositories and the rule chain the
 * test runs under.
 */
package com.zalravia.favorite.favoriteselect

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.flow.first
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

/**
 * A collection's "add recipes" (its menu) opens the favorite selection (favoriteSelectFragment), which
 * offers the favorites not yet in the collection; the chosen one is handed back and put into it.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteSelectScreenTest {

    /**
     * Stops Koin after the test so another test can start it again.
     */
    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Lays the list out first so its children are bound, then reads each child's title text,
     * skipping children without one.
     */
    private fun RecyclerView.titles(): List<String> {
        layOut()
        return children.mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }.toList()
    }

    @Test
    fun theChosenFavoriteJoinsTheCollection() {
        // The block returns the new collection's id together with the two fetched recipes, which
        // give the expected title below.
        val (id, recipes) = runBlocking {
            app.signUp("cook@example.com", "secret1")
            app.recipeRepository.fetchRecipes(listOf("r1", "r2"), true)
            val recipes = app.recipeRepository.getRecipesByIds(listOf("r1", "r2"))
            recipes.forEach { app.favoriteRepository.addFavorite(it) }
            // The collection starts with r1 only, so r2 is the one favorite left to offer; the !!
            // fails if no id comes back.
            app.favoriteRepository.createCollection("Weeknights", arrayOf("r1"), false)!! to recipes
        }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        GlobalContext.get().get<NavigationController>().openCollection(id, AppSection.FAVORITE, false)
        // CollectionFragment is internal to the app: the screen is found by its class name.
        fun current() = host.childFragmentManager.primaryNavigationFragment
        // Ready when the collection screen is on top and its list shows exactly one title, r1's.
        awaitMain { current()?.javaClass?.simpleName == "CollectionFragment" && current()?.view?.findViewById<RecyclerView>(R.id.recyclerView)!!.titles().size == 1 }

        // Taps the add-recipes item of the activity's options menu.
        shadowOf(activity).clickMenuItem(R.id.action_add_recipes)
        var select: FavoriteSelectFragment? = null
        awaitMain { select = current() as? FavoriteSelectFragment; select?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.titles()?.isNotEmpty() == true }
        val offered = select!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // recipes[1] is r2, the favorite not yet in the collection.
        assertEquals(listOf(recipes[1].title), offered.titles())
        // The first and only offered tile is selected, then selectButton confirms the choice.
        offered.getChildAt(0).performClick()
        select!!.requireView().findViewById<View>(R.id.selectButton)!!.performClick()

        // Waits on the repository rather than the screen, until the collection's recipe ids grow
        // to two.
        awaitMain { runBlocking { app.favoriteRepository.observeRecipeLists().first() }.single { it.id == id }.recipeIds.size == 2 }
        assertEquals("CollectionFragment", current()?.javaClass?.simpleName)
        // Compared as a set, so the order the ids are stored in does not matter.
        assertEquals(setOf("r1", "r2"), runBlocking { app.favoriteRepository.observeRecipeLists().first() }.single { it.id == id }.recipeIds.toSet())
    }
}
