/*
 * Drives the favorites tab inside the real NavigationActivity. Each test stores recipes and
 * favorites through the app's Koin-provided repositories, builds the activity and opens the tab
 * with NavigationController.openFavorites. It then waits until the NavHostFragment's primary
 * fragment is a FavoritesFragment showing titled tiles. From there the tests check the tile
 * layout, send an accelerometer event through Robolectric's shadow SensorManager and look for the
 * reshuffle FeedbackDialog, follow the recommendations row to its own screen, repeat the shake
 * after a pause-to-resume cycle, and point the backend at a port nobody listens on so a
 * shopping-list reload fails. Koin is stopped after every test so the next activity can start it
 * again.
 */
package com.zalravia.favorite.favorite

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitValue
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.Host
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.StubBackendRule
import io.ktor.http.Url
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.zalravia.core.repository.Sorting
import com.zalravia.core.ui.dialog.ChooseCartDialogFragment
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.favorite.favorite.recommendations.FavoriteRecommendationsFragment
import unnamed.FavoriteRecipeRepository

/** The favorites tab as NavigationActivity opens it through the app's NavigationController, under MyApp's modules. */
@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {

    /**
     * The rule wraps every test, so the repository downloads and fetches made here all run with
     * StubBackendRule in place.
     */
    @get:Rule
    val backend = StubBackendRule()

    /**
     * Koin's global context can be started only once, so stopping it after each test lets the next
     * test's activity start it again.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Opens the app's main screen as the launch screen does, after downloading the dailies. Saving the dailies
     * (r1 among them) writes the favorite flags read before the write, so a favorite stored while the activity's
     * or the start tab's own start-up work ran would be dropped: the test's favorites ([stored]) are stored before
     * the screen opens, as a user's favorites stand before the app starts.
     */
    private fun openMainScreen(stored: suspend () -> Unit): NavigationActivity {
        runBlocking { GlobalContext.get().get<unnamed.RecipeRepository>().downloadRecipes(); stored() }
        // setup() takes the activity through create, start, post-create, resume and visible, so it
        // is on screen when this returns.
        return Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
    }

    /** The list's tiles as the tab lays them out in the activity's window. */
    private fun tiles(fragment: FavoritesFragment): List<View> {
        // The whole window is laid out first, so the RecyclerView has measured and bound the
        // children for its current size and scroll before they are read.
        fragment.requireActivity().window.decorView.layOut()
        return fragment.binding.recyclerView.children.toList()
    }

    /**
     * Tiles without an R.id.title TextView are dropped by mapNotNull, so an empty result means no
     * titled tile is bound yet.
     */
    private fun titles(fragment: FavoritesFragment): List<CharSequence> =
        tiles(fragment).mapNotNull { it.findViewById<TextView>(R.id.title)?.text }

    @Test
    fun theTabShowsAFavoriteSavedThroughTheApp() {
        // Fetched once and used both to store the favorite inside the start-up block and to read
        // it back for the final check.
        val favorites = GlobalContext.get().get<FavoriteRecipeRepository>()
        val activity = openMainScreen {
            val recipe = Recipe().apply { id = "r1"; title = "Lentil soup" }
            GlobalContext.get().get<unnamed.RecipeRepository>().setRecipes(listOf(recipe))
            favorites.addFavorite(recipe)
        }

        // Navigates the way the app does, through the shared NavigationController, rather than by
        // clicking a tab.
        GlobalContext.get().get<NavigationController>().openFavorites()
        // R.id.container holds the NavHostFragment whose child fragment manager carries the
        // current destination.
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        var fragment: FavoritesFragment? = null
        // fragment is reassigned on every check, so after the wait it holds the FavoritesFragment
        // that met the condition. The wait ends only once that fragment's view exists and at least
        // one titled tile is laid out.
        awaitMain(clockStepMs = 100) {
            fragment = host.childFragmentManager.primaryNavigationFragment as? FavoritesFragment
            fragment?.view != null && titles(fragment!!).isNotEmpty()
        }

        // The nav controller itself, not just the fragment's class, must report the favorites
        // destination.
        assertEquals(R.id.favoriteFragment, host.navController.currentDestination?.id)
        // The favorite shows as a tile under its stored title (r1 is one of the dailies, stored first), with room in the grid.
        val stored = runBlocking { favorites.observeRecipes().first() }.single().title
        // single fails if no tile, or more than one, carries the stored title, so the favorite
        // must appear exactly once among the laid-out tiles.
        val tile = tiles(fragment!!).single { it.findViewById<TextView>(R.id.title)?.text == stored }
        // Sizes above one pixel and a top above the list's bottom edge mean the tile has real room
        // and starts inside the visible list, not below it.
        assertTrue(tile.width > 1 && tile.height > 1 && tile.top < fragment!!.binding.recyclerView.height)
    }

    /**
     * Shared set-up for the later tests. It stores favoriteCount recipes as favorites before the
     * screen opens, gives the shadow SensorManager an accelerometer and opens the tab. It returns
     * the activity with the FavoritesFragment once that fragment shows titled tiles.
     */
    private fun openTab(favoriteCount: Int): Pair<NavigationActivity, FavoritesFragment> {
        val activity = openMainScreen {
            // Ids and titles follow the count: favoriteCount 3 gives r1 "Recipe 1", r2 "Recipe 2"
            // and r3 "Recipe 3".
            val recipes = (1..favoriteCount).map { Recipe().apply { id = "r$it"; title = "Recipe $it" } }
            GlobalContext.get().get<unnamed.RecipeRepository>().setRecipes(recipes)
            recipes.forEach { GlobalContext.get().get<FavoriteRecipeRepository>().addFavorite(it) }
        }
        val sensors = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The accelerometer is added before openFavorites, so it is already registered with the
        // sensor manager when the tab opens.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        GlobalContext.get().get<NavigationController>().openFavorites()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        var fragment: FavoritesFragment? = null
        awaitMain(clockStepMs = 100) {
            fragment = host.childFragmentManager.primaryNavigationFragment as? FavoritesFragment
            fragment?.view != null && titles(fragment!!).isNotEmpty()
        }
        return activity to fragment!!
    }

    @Test
    fun shakingTheTabWithTwentyFavoritesShufflesThem() {
        // Twenty favorites are stored and shown before the shake.
        val (activity, fragment) = openTab(20)
        val sensors = shadowOf(activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        // The event is sent only after the view model reports shakeEnabled; otherwise it could
        // arrive before shake handling is switched on.
        awaitMain(clockStepMs = 100) { fragment.viewModel.shakeEnabled.value == true }

        // getDefaultSensor returns the accelerometer openTab added to the shadow manager; the !!
        // fails the test if it is missing.
        val accelerometer = (activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager).getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!
        // A value of 40 on the x axis is about four times standard gravity (9.81 m/s²), a clear
        // shake.
        sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(1L).setValues(floatArrayOf(40f, 0f, 0f)).build()
        )
        val favorites = GlobalContext.get().get<FavoriteRecipeRepository>()
        // The dialog is matched by its KEY_TITLE argument against this string resource, so a
        // FeedbackDialog with another title does not count.
        val reshuffled = fragment.getString(R.string.reshuffled_recipes_in_random_order)
        awaitMain(clockStepMs = 100) {
            fragment.childFragmentManager.fragments.any { it is FeedbackDialog && it.requireArguments().getString("KEY_TITLE") == reshuffled }
        }

        // The favorites are sorted at random now, and the tab says so.
        assertEquals(Sorting.SORT_RANDOM, runBlocking { favorites.observeSortingOrder().first() })
        // The awaited dialog must still be among the child fragments after the sorting order has
        // been read.
        assertTrue(fragment.childFragmentManager.fragments.any { it is FeedbackDialog && it.requireArguments().getString("KEY_TITLE") == reshuffled })
    }

    @Test
    fun theRecommendationsRowOpensTheRecommendations() {
        // One favorite is enough here, because the row being looked for follows the favorites'
        // tiles.
        val (activity, fragment) = openTab(1)
        val list = fragment.binding.recyclerView
        var more: TextView? = null
        awaitMain(clockStepMs = 100) {
            // The row comes after the favorite slots' tiles (the user's favSpace, once the backend sent it): scroll to it.
            list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }
            // Called for its window layout, so the scroll above takes effect and the list's
            // children are rebound before btnMore is searched for.
            titles(fragment)
            // Any laid-out child holding a btnMore view is the recommendations row; firstOrNull
            // keeps more null until that row is bound.
            more = list.children.mapNotNull { it.findViewById<TextView>(R.id.btnMore) }.firstOrNull()
            more != null
        }
        more!!.performClick()

        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        var screen: FavoriteRecommendationsFragment? = null
        awaitMain(clockStepMs = 100) {
            screen = host.childFragmentManager.primaryNavigationFragment as? FavoriteRecommendationsFragment
            // The screen counts as loaded only when its RecyclerView adapter has at least one
            // item. A missing view, list or adapter keeps the wait going.
            screen?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.adapter?.itemCount?.let { it > 0 } == true
        }
        assertEquals(R.id.favoriteRecommendationsFragment, host.navController.currentDestination?.id)
        // The screen lists the backend's recommended recipes.
        val recommended = GlobalContext.get().get<unnamed.RecipeRepository>().getRecipesFlow().value
        // Without this, an empty repository flow and an empty list would pass the size comparison
        // below as zero equals zero.
        assertTrue(recommended.isNotEmpty())
        // Each recommended recipe gets one adapter item, so five recipes in the flow mean five
        // items.
        assertEquals(recommended.size, screen!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
    }

    @Test
    fun shakingStillShufflesAfterTheAppWasLeftAndReopened() {
        // Stores the dailies and twenty favorites before the activity is built, as openMainScreen
        // does. The activity is built separately so its ActivityController stays available for the
        // lifecycle steps below.
        runBlocking {
            GlobalContext.get().get<unnamed.RecipeRepository>().downloadRecipes()
            val recipes = (1..20).map { Recipe().apply { id = "r$it"; title = "Recipe $it" } }
            GlobalContext.get().get<unnamed.RecipeRepository>().setRecipes(recipes)
            recipes.forEach { GlobalContext.get().get<FavoriteRecipeRepository>().addFavorite(it) }
        }
        val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val activity = controller.get()
        val manager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // As in openTab, the accelerometer is registered before the tab opens.
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        GlobalContext.get().get<NavigationController>().openFavorites()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        var fragment: FavoritesFragment? = null
        awaitMain(clockStepMs = 100) {
            fragment = host.childFragmentManager.primaryNavigationFragment as? FavoritesFragment
            fragment?.view != null && titles(fragment!!).isNotEmpty()
        }
        // Shake handling must be on before the app is left, so the test covers it surviving the
        // pause rather than its first start.
        awaitMain(clockStepMs = 100) { fragment!!.viewModel.shakeEnabled.value == true }

        // The user leaves the app and comes back: onPause stopped the detector.
        controller.pause().stop().restart().start().resume()
        // Runs the work posted to the main looper during the resume before the shake is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The same 40-unit x-axis event as in the first shake test, sent to whatever listeners the
        // resumed screen holds.
        shadowOf(manager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!)
                .setTimestamp(1L).setValues(floatArrayOf(40f, 0f, 0f)).build()
        )
        val reshuffled = fragment!!.getString(R.string.reshuffled_recipes_in_random_order)
        // The wait's Boolean result is asserted, so the test fails if no reshuffle dialog appears.
        assertTrue(awaitMain(clockStepMs = 100) {
            fragment!!.childFragmentManager.fragments.any { it is FeedbackDialog && it.requireArguments().getString("KEY_TITLE") == reshuffled }
        })
    }

    @Test
    fun aFailedIngredientReloadForTheShoppingListHidesTheProgress() {
        val (_, fragment) = openTab(1)
        // x1 is stored without ingredients, so picking a list reloads it first.
        runBlocking { GlobalContext.get().get<unnamed.RecipeRepository>().setRecipes(listOf(Recipe().apply { id = "x1"; title = "Plain soup" })) }
        // The view model creates a cart named Market; the !! fails the test if none is returned.
        val cart = fragment.viewModel.createShoppingList("Market")!!
        // The favorite ids are set directly on the repository's observable value, making x1 the
        // only favorite.
        GlobalContext.get().get<FavoriteRecipeRepository>().observeFavoriteIds().value = listOf("x1")
        // Waits until the view model's selection follows the new favorite ids before asking for
        // the shopping list.
        awaitMain { fragment.viewModel.selectedRecipeIds.value == listOf("x1") }
        // Opens the cart chooser, which shows up as a ChooseCartDialogFragment among the tab's
        // child fragments.
        fragment.onAddToShoppingList()
        // The lookup stays null until the chooser is attached; the label names what is being
        // waited for.
        val chooser = awaitValue("cart chooser") { fragment.childFragmentManager.fragments.filterIsInstance<ChooseCartDialogFragment>().firstOrNull() }

        // The reload fails (nothing listens on the port): the progress shows, then goes.
        Host.backend = Url("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        // Choosing the cart starts the reload of x1 against the backend URL set above.
        // ServerSocket(0) took a free port and closed it again, so nothing listens there.
        chooser.listener!!.onCartSelected(cart)
        // Read straight after the call, before the main looper runs, so the progress must already
        // show when the cart is picked.
        assertTrue(fragment.binding.pbLoading.isVisible)
        // The failed request gets up to 10 000 ms to end and hide the progress.
        assertTrue(awaitMain(timeoutMs = 10_000) { !fragment.binding.pbLoading.isVisible })
    }
}
