/*
 * Drives the steps screen in Robolectric, on top of the OpenedByController base, which supplies
 * start(), navigation, host, activity and app. The first test goes from the recipe screen's start
 * cooking button to a StepsActivity built from the captured for-result intent, raises the servings
 * there, and replays its result into the opener so the recipe list shows the new count. The second
 * builds StepsActivity directly for a recipe that is absent locally. The third runs in landscape
 * with StoppedVideoView to check that pausing keeps a step video's position.
 */
package com.zalravia.app.zalravia.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.steps.StepListFragment
import com.zalravia.app.zalravia.fragments.steps.StepSliderFragment
import com.zalravia.app.zalravia.fragments.steps.StepSliderPageFragment
import com.zalravia.app.zalravia.recipedetails.RecipeDetailFragment
import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.awaitValue
import com.zalravia.app.zalravia.repository.layOut
import com.zalravia.app.zalravia.repository.shownTexts
import com.zalravia.core.analytics.AppSection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowVideoView
import unnamed.RecipeRepository
import unnamed.UserDatabaseProvider

/** "Start cooking" on a recipe opened from the main screen: the steps screen and the portions it hands back. */
class StepsActivityTest : OpenedByController() {

    @Test
    fun startCookingShowsTheStepsAndClosingHandsThePortionsBack() {
        start()
        navigation.openRecipeDetails("r1", AppSection.FLIPPER)
        // The block yields null until the primary fragment is a RecipeDetailFragment with its
        // recipeAdapter set, because the portions read later come from that adapter.
        val recipe = awaitValue("recipe screen") {
            (host.childFragmentManager.primaryNavigationFragment as? RecipeDetailFragment)?.takeIf { it.recipeAdapter != null }
        }
        recipe.binding.btnStartCooking.performClick()
        // The captured intent is kept so that StepsActivity gets the same extras and receiveResult
        // below can match the request it answers.
        val started = shadowOf(activity).nextStartedActivityForResult
        val steps = Robolectric.buildActivity(StepsActivity::class.java, started.intent).setup().get()

        // In portrait the container holds the list; the landscape test below finds a
        // StepSliderFragment there instead.
        val list = (steps.supportFragmentManager.findFragmentById(R.id.container) as StepListFragment).binding.recyclerView
        awaitMainOrFail { list.adapter != null }
        val shown = list.shownTexts(8000)
        // The seed's r1: its first step and its ingredients.
        assertTrue(shown.toString(), "Cook the spaghetti in salted water until al dente." in shown)
        assertTrue(shown.toString(), shown.any { "spaghetti" == it } && shown.any { "garlic clove" in it })

        // One more serving on the steps screen, then back: the recipe shows the new count.
        val portions = recipe.recipeAdapter!!.portions
        list.findViewById<View>(R.id.increaseButton)!!.performClick()
        // The back press is the only step that ends the steps screen here, and its resultCode and
        // resultIntent are read from the shadow only after it.
        steps.onBackPressedDispatcher.onBackPressed()
        // Delivers the steps activity's result to the opener as the answer to started.intent's
        // request, which is how the new portions reach the recipe screen.
        shadowOf(activity).receiveResult(started.intent, shadowOf(steps).resultCode, shadowOf(steps).resultIntent)
        val recipeList = recipe.binding.rvRecipe
        // The list is laid out again on each poll because it rebinds only after the result
        // arrives, so a single layout could still show the old count.
        awaitMainOrFail {
            recipeList.layOut(8000)
            recipeList.findViewById<TextView>(R.id.portionsText)?.text?.toString() == "${portions + 1}"
        }
    }

    @Test
    fun aRecipeOnlyOnTheServerShowsItsStepsOnTheStepsScreen() {
        // r1 is the backend's and not stored on the device, as when a link opens it.
        assertNull(app.recipes.getRecipe("r1"))
        val steps = Robolectric.buildActivity(
            StepsActivity::class.java, StepsActivity.createIntent(app.context, "r1", 2, AppSection.FLIPPER)
        ).setup().get()

        val list = (steps.supportFragmentManager.findFragmentById(R.id.container) as StepListFragment).binding.recyclerView
        // The returned flag is ignored; the assertion after it is what fails, with the shown texts
        // as its message.
        awaitMain { "Cook the spaghetti in salted water until al dente." in list.shownTexts(8000) }
        val shown = list.shownTexts(8000)
        assertTrue(shown.toString(), "Cook the spaghetti in salted water until al dente." in shown)
    }

    @Test
    @Config(qualifiers = "land", shadows = [StoppedVideoView::class])
    fun pausingAPlayingStepVideoKeepsItsPosition() {
        // The user database is opened and r1 is stored before the activity exists, so the slider
        // has its steps when it is created.
        runBlocking {
            GlobalContext.get().get<UserDatabaseProvider>().get()
            GlobalContext.get().get<RecipeRepository>().fetchRecipe("r1", true)
        }
        val steps = Robolectric.buildActivity(
            StepsActivity::class.java, StepsActivity.createIntent(app.context, "r1", 2, AppSection.FLIPPER)
        ).setup()
        val slider = steps.get().supportFragmentManager.findFragmentById(R.id.container) as StepSliderFragment
        // Only the resumed page is the one on screen, so its video view is the one the pause acts
        // on.
        val page = awaitValue("step page") {
            slider.childFragmentManager.fragments.filterIsInstance<StepSliderPageFragment>().firstOrNull { it.isResumed }
        }
        // The first step's video, four seconds in.
        page.playVideo(page.requireContext(), -1, "https://media.recipes.example/step-1.mp4")
        page.binding.videoView.start()
        page.binding.videoView.seekTo(4000)

        // With StoppedVideoView, the saved position stays 4000 only if the page reads the position
        // before the player stops, because a stopped player answers 0.
        steps.pause()
        assertEquals(4000, page.viewModel.loadStep(0, isWifiConnected = true)!!.videoPosition)
    }
}

/** VideoView as the framework has it: a stopped player answers position 0. */
@Implements(VideoView::class)
class StoppedVideoView : ShadowVideoView() {
    /**
     * Changes only the position: in the STOP state it gives 0, and otherwise it gives the position
     * ShadowVideoView recorded from seekTo.
     */
    @Implementation
    override fun getCurrentPosition(): Int = if (currentVideoState == STOP) 0 else super.getCurrentPosition()
}
