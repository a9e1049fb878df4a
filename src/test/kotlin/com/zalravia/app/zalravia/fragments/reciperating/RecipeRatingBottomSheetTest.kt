/*
 * Tests the recipe rating sheet against the stub backend. Each test opens the sheet over a blank
 * activity, waits for it to appear in the fragment manager, and taps yes or no. It then checks
 * either the backend's like count or the button titles.
 */
package com.zalravia.app.zalravia.fragments.reciperating

import com.zalravia.app.zalravia.repository.awaitValue
import android.view.View
import android.widget.TextView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.BlankActivity
import com.zalravia.network.webservice.StubBackendRule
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
import unnamed.RealmUserRepository
import unnamed.UserDatabaseProvider

/** The recipe rating sheet the recipe screens open, under MyApp's modules and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RecipeRatingBottomSheetTest {

    @get:Rule
    val server = StubBackendRule()

    /**
     * Clears Koin's global context so the next test starts with a fresh one.
     */
    @After
    fun stopApp() = stopKoin()

    private fun open(likes: Int, dislikes: Int): RecipeRatingBottomSheet {
        val activity = Robolectric.buildActivity(BlankActivity::class.java).setup().get()
        RecipeRatingBottomSheet.show(activity.supportFragmentManager, "r1", likes, dislikes)
        // The sheet is only returned once its view exists, because requireView in the callers
        // would throw before that.
        return awaitValue("sheet", clockStepMs = 50) {
            activity.supportFragmentManager.fragments.filterIsInstance<RecipeRatingBottomSheet>().firstOrNull()?.takeIf { it.view != null }
        }
    }

    private fun RecipeRatingBottomSheet.title(button: Int): String =
        requireView().findViewById<View>(button)!!.findViewById<TextView>(R.id.tvButtonTitle)!!.text.toString()

    @Test
    fun aVoteReachesTheBackendForALoggedInUser() {
        // The vote only reaches the backend for a logged-in user, so the test logs in before
        // opening the sheet.
        server.logIn(GlobalContext.get().get<UserDatabaseProvider>() as RealmUserRepository, "cook@example.com")
        // Read before the tap, so the wait below checks for exactly one more like.
        val likes = server.backend.data.recipes.getValue("r1").likeCount

        open(0, 0).requireView().findViewById<View>(R.id.yesButton)!!.performClick()

        // The vote arrives asynchronously. takeIf stays null until the count equals likes + 1.
        awaitValue("the like on the backend", clockStepMs = 50) { server.backend.data.recipes.getValue("r1").likeCount.takeIf { it == likes + 1 } }
    }

    @Test
    fun theSharesShowFromTwentyVotesCountingTheNewOne() {
        // 14 likes, 5 dislikes and this like: 15 of 20 votes.
        val counted = open(14, 5)
        counted.requireView().findViewById<View>(R.id.yesButton)!!.performClick()
        // 14 likes + this like = 15 of 14 + 5 + 1 = 20 votes, giving 75%. The 5 dislikes of 20
        // give 25%.
        assertEquals("75%", counted.title(R.id.yesButton))
        assertEquals("25%", counted.title(R.id.noButton))

        // Fewer than 20 votes: no shares, the sheet closes.
        val few = open(3, 1)
        // 3 + 1 + this dislike = 5 votes, fewer than 20, so the title stays "No" and the sheet
        // dismisses itself.
        few.requireView().findViewById<View>(R.id.noButton)!!.performClick()
        assertEquals("No", few.title(R.id.noButton))
        awaitValue("closed sheet", clockStepMs = 50) { few.takeIf { !it.isAdded } }
        // A dismissed sheet may be reported as still removing or as no longer added.
        assertTrue(few.isRemoving || !few.isAdded)
    }
}
