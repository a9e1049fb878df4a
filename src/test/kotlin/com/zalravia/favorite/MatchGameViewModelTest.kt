/*
 * Plays the favorites match game on the app's repositories against the stub backend. The view
 * model loads recipes into a Data state; the test then points it at one card at a time and reports
 * a swipe. A right swipe must add the recipe to the user's favorites and a left swipe must not.
 * Both swipes must be stored as match game selections with their liked flag, in swipe order.
 */
package com.zalravia.favorite

import com.zalravia.app.zalravia.repository.awaitMain
import android.os.Looper
import com.yuyakaido.android.cardstackview.Direction
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.favorite.matchgame.MatchGameViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The favorites' match game: recipes offered by the stub backend, a right swipe makes a favorite, a left one does not. */
@RunWith(RobolectricTestRunner::class)
class MatchGameViewModelTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aRightSwipeFavoritesTheRecipeAndALeftSwipeOnlyRecordsTheRating() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        val viewModel = MatchGameViewModel(app.analytics, NavigationController(), app.favoriteRepository, app.userRepository)

        viewModel.getRecipes()
        // Recipes load asynchronously, so this polls until the state turns to Data.
        awaitMain { viewModel.state.value is MatchGameViewModel.ViewState.Data }
        val recipes = (viewModel.state.value as MatchGameViewModel.ViewState.Data).recipes
        // At least two recipes are needed for the two swipes.
        assertTrue(recipes.size in 2..7)

        // The recipe is set before each swipe, and the swipe is reported for that recipe.
        viewModel.recipe = recipes[0]
        viewModel.cardSwiped(Direction.Right)
        awaitMain { app.users.get().favorites.any { it.id == recipes[0].id } }
        viewModel.recipe = recipes[1]
        viewModel.cardSwiped(Direction.Left)
        // A left swipe adds no favorite, so there is nothing to poll for. Idling the looper lets
        // its queued work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(recipes[0].id), app.users.get().favorites.map { it.id })
        val ratings = runBlocking { app.favoriteRepository.getMatchGameSelections() }
        assertEquals(listOf(recipes[0].id to true, recipes[1].id to false), ratings.map { it.recipeId to it.isLiked })
    }
}
