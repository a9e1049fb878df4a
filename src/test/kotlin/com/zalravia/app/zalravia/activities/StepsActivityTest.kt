package com.zalravia.app.zalravia.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.steps.StepListFragment
import com.zalravia.app.zalravia.recipedetails.RecipeDetailFragment
import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.awaitValue
import com.zalravia.app.zalravia.repository.layOut
import com.zalravia.app.zalravia.repository.shownTexts
import com.zalravia.core.analytics.AppSection
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** "Start cooking" on a recipe opened from the main screen: the steps screen and the portions it hands back. */
class StepsActivityTest : OpenedByController() {

    @Test
    fun startCookingShowsTheStepsAndClosingHandsThePortionsBack() {
        start()
        navigation.openRecipeDetails("r1", AppSection.FLIPPER)
        val recipe = awaitValue("recipe screen") {
            (host.childFragmentManager.primaryNavigationFragment as? RecipeDetailFragment)?.takeIf { it.recipeAdapter != null }
        }
        recipe.binding.btnStartCooking.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val steps = Robolectric.buildActivity(StepsActivity::class.java, started.intent).setup().get()

        val list = (steps.supportFragmentManager.findFragmentById(R.id.container) as StepListFragment).binding.recyclerView
        awaitMainOrFail { list.adapter != null }
        val shown = list.shownTexts(8000)
        // The seed's r1: its first step and its ingredients.
        assertTrue(shown.toString(), "Cook the spaghetti in salted water until al dente." in shown)
        assertTrue(shown.toString(), shown.any { "spaghetti" == it } && shown.any { "garlic clove" in it })

        // One more serving on the steps screen, then back: the recipe shows the new count.
        val portions = recipe.recipeAdapter!!.portions
        list.findViewById<View>(R.id.increaseButton)!!.performClick()
        steps.onBackPressedDispatcher.onBackPressed()
        shadowOf(activity).receiveResult(started.intent, shadowOf(steps).resultCode, shadowOf(steps).resultIntent)
        val recipeList = recipe.binding.rvRecipe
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
        awaitMain { "Cook the spaghetti in salted water until al dente." in list.shownTexts(8000) }
        val shown = list.shownTexts(8000)
        assertTrue(shown.toString(), "Cook the spaghetti in salted water until al dente." in shown)
    }
}
