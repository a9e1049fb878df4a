/*
 * Runs the create-collection flow through NavigationActivity's real screens. Two favorites are
 * stored first; then the favorites tab, the chooser sheet, the create form and the resulting
 * collection screen are each looked up once shown. Every step polls with awaitMain, because
 * navigation and loading finish asynchronously, and keeps the fragment it found for the next step.
 * The test ends by checking the navigation destination, the titles in the collection's list and
 * the collection the favorite repository stored.
 */
package com.zalravia.favorite.collection

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.collection.ChooseCollectionBottomSheetDialogFragment
import com.zalravia.favorite.createcollection.CollectionCreateFragment
import com.zalravia.favorite.favorite.FavoritesFragment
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

/**
 * A collection made from the favorites tab: two selected favorites go through the selection's
 * "add to collection" chooser and its new-collection entry to the create form, which stores the
 * named collection on the stub backend and opens its screen (collectionFragment) with the recipes.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionScreenTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aCollectionCreatedFromTheTabShowsItsRecipes() {
        // The recipes are fetched before being read by id, then added as favorites so the tab has
        // them to show.
        runBlocking {
            app.signUp("cook@example.com", "secret1")
            app.recipeRepository.fetchRecipes(listOf("r1", "r2"), true)
            app.recipeRepository.getRecipesByIds(listOf("r1", "r2")).forEach { app.favoriteRepository.addFavorite(it) }
        }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The host is taken before navigating; each shown screen is then read as its child
        // manager's primary navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        GlobalContext.get().get<NavigationController>().openFavorites()

        var tab: FavoritesFragment? = null
        awaitMain { tab = host.childFragmentManager.primaryNavigationFragment as? FavoritesFragment; tab?.view != null }
        val recipes = runBlocking { app.recipeRepository.getRecipesByIds(listOf("r1", "r2")) }
        // Recipes are selected through the view model rather than by tapping rows, and the next
        // check waits until both selections have registered.
        recipes.forEach { tab!!.viewModel.onSelectionChanged(it) }
        awaitMain { tab!!.viewModel.selectedRecipeIds.value?.size == 2 }
        // The selection sheet's "add to collection", then the chooser's new-collection entry.
        tab!!.onAddToCollection()
        var chooser: ChooseCollectionBottomSheetDialogFragment? = null
        // The chooser is a child fragment of the tab. It counts as ready only once its laid-out
        // view contains the new-collection entry.
        awaitMain {
            chooser = tab!!.childFragmentManager.fragments.filterIsInstance<ChooseCollectionBottomSheetDialogFragment>().firstOrNull()
            chooser?.view?.let { it.layOut(); it.findViewById<View>(R.id.addCollectionView) } != null
        }
        chooser!!.requireView().findViewById<View>(R.id.addCollectionView)!!.performClick()

        var form: CollectionCreateFragment? = null
        // The entry's click navigates to the create form, which becomes the host's primary
        // fragment.
        awaitMain { form = host.childFragmentManager.primaryNavigationFragment as? CollectionCreateFragment; form?.view != null }
        // The name typed here is the one the stored collection is checked against below.
        form!!.binding.etCollectionName.setText("Weeknights")
        form!!.binding.btnCreate.performClick()

        // CollectionFragment is internal to the app: the screen is found by its class name.
        var screen: Fragment? = null
        // Lays out the list first, then reads the title of each row it holds as a child.
        fun titles(): List<CharSequence> {
            val list = screen!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
            list.layOut()
            return list.children.mapNotNull { it.findViewById<TextView>(R.id.title)?.text }.toList()
        }
        // titles() is reached only after screen has a view, because && short-circuits. The loop
        // ends once both recipes are listed.
        awaitMain { screen = host.childFragmentManager.primaryNavigationFragment?.takeIf { it.javaClass.simpleName == "CollectionFragment" }; screen?.view != null && titles().size == 2 }
        assertEquals(R.id.collectionFragment, host.navController.currentDestination?.id)
        assertEquals(recipes.map { it.title }.toSet(), titles().map { it.toString() }.toSet())
        // first() takes the flow's current lists, and single() requires exactly one collection
        // named Weeknights.
        val stored = runBlocking { app.favoriteRepository.observeRecipeLists().first() }.single { it.name == "Weeknights" }
        assertEquals(setOf("r1", "r2"), stored.recipeIds.toSet())
    }
}
