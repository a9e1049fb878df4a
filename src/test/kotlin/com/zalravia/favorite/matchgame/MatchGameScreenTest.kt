package com.zalravia.favorite.matchgame

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.favorite.favorite.FavoritesFragment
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
import unnamed.FavoriteRecipeRepository

/**
 * The match game as the empty favorites tab opens it (matchGameFragment): the stub backend's recipes
 * come as cards, and the like button's swipe makes the card on top a favorite.
 */
@RunWith(RobolectricTestRunner::class)
class MatchGameScreenTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aLikedCardBecomesAFavorite() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        GlobalContext.get().get<NavigationController>().openFavorites()
        fun current() = host.childFragmentManager.primaryNavigationFragment
        awaitMain { (current() as? FavoritesFragment)?.view?.findViewById<View>(R.id.btnMatchGame)?.visibility == View.VISIBLE }
        current()!!.requireView().findViewById<View>(R.id.btnMatchGame)!!.performClick()

        // MatchGameFragment is internal to the app: the screen is found by its class name.
        awaitMain { current()?.javaClass?.simpleName == "MatchGameFragment" && current()?.view?.findViewById<View>(R.id.tvTotal)?.visibility == View.VISIBLE }
        val game = current()!!.requireView()
        fun layOut() {
            game.layOut()
        }
        layOut()
        // The pass button's swipe dislikes the card on top (a stored selection, no favorite) ...
        val favorites = GlobalContext.get().get<FavoriteRecipeRepository>()
        game.findViewById<View>(R.id.faPass)!!.performClick()
        awaitMain { runBlocking { favorites.getMatchGameSelections() }.size == 1 }
        layOut()
        // ... and the like button's swipe likes the next one, which becomes a favorite.
        game.findViewById<View>(R.id.faLike)!!.performClick()

        awaitMain { app.users.get().favorites.isNotEmpty() }
        assertEquals(1, app.users.get().favorites.size)
        val selections = runBlocking { favorites.getMatchGameSelections() }
        assertEquals(listOf(false, true), selections.map { it.isLiked })
        assertEquals(listOf(selections[1].recipeId), app.users.get().favorites.map { it.id })
    }

    @Test
    fun leavingAndReopeningTheAppKeepsTheCardsAlreadySwiped() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        GlobalContext.get().get<NavigationController>().openFavorites()
        fun current() = host.childFragmentManager.primaryNavigationFragment
        awaitMain { (current() as? FavoritesFragment)?.view?.findViewById<View>(R.id.btnMatchGame)?.visibility == View.VISIBLE }
        current()!!.requireView().findViewById<View>(R.id.btnMatchGame)!!.performClick()
        awaitMain { current()?.javaClass?.simpleName == "MatchGameFragment" && current()?.view?.findViewById<View>(R.id.tvTotal)?.visibility == View.VISIBLE }
        val game = current()!!.requireView()
        game.layOut()
        val favorites = GlobalContext.get().get<FavoriteRecipeRepository>()
        game.findViewById<View>(R.id.faPass)!!.performClick()
        awaitMain { runBlocking { favorites.getMatchGameSelections() }.size == 1 }
        val total = game.findViewById<android.widget.TextView>(R.id.tvTotal)!!
        val afterOneSwipe = total.text.toString()

        // The user leaves the app and comes back: the game goes on with the second card.
        controller.pause().stop().restart().start().resume()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(afterOneSwipe, total.text.toString())
    }
}
