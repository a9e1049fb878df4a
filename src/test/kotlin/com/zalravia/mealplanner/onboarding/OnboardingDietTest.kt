/*
 * Runs the diet step's view model on the app's repositories and checks three things: the options
 * it loads, how each pick changes the stored user's recipe filter, and where continuing navigates.
 * The steps must run in this order, because each one starts from the selection the previous step
 * left. Vegan is picked, then tapped again to clear it, then omnivore is picked before continuing.
 * Continuing is what stores omnivore as the food preference.
 */
package com.zalravia.mealplanner.onboarding

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.onboarding.dietselection.OnboardingDietViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The diet answered in the meal planner's onboarding: the options come from the backend, the pick sets the recipe filter. */
@RunWith(RobolectricTestRunner::class)
class OnboardingDietTest {

    /**
     * Stops the global Koin context after each test, so the next test's setup does not find one
     * still running.
     */
    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun dietOptionsComeFromTheBackendAndThePickSetsTheRecipeFilter() = runBlocking {
        app.users.get()
        val identity = app.identity
        val userRepository = app.userRepository
        val navigation = NavigationController()
        val diets = OnboardingDietViewModel(navigation, userRepository, app.analytics)
        // The empty observers keep both LiveData active, so any value computed only while observed
        // is published.
        diets.getDietOptionsLiveData().observeForever { }
        diets.getSelectedOptionLiveData().observeForever { }
        // The options arrive asynchronously, so the test waits until the main looper has delivered
        // them.
        awaitMain { diets.getDietOptionsLiveData().value != null }
        assertEquals(listOf("rt:diet_vegetarian", "rt:diet_vegan", "rt:omnivore"), diets.getDietOptionsLiveData().value!!.items!!.map { it.option.tag })

        // This is a lambda so each call reads the current list, because a selection may publish a
        // new one.
        val picked = { diets.getDietOptionsLiveData().value!!.items!!.filter { it.isSelected } }
        diets.setCurrentSelection(diets.getDietOptionsLiveData().value!!.items!!.single { it.option.title == "Vegan" })
        // Picking Vegan sets the filter to "veggie", so both the stored user and the list's
        // selection must change before the asserts.
        awaitMain { app.users.get().recipeFilter == "veggie" && picked().isNotEmpty() }
        assertEquals("veggie", app.users.get().recipeFilter)
        assertEquals(listOf("Vegan"), picked().map { it.option.title })

        // Tapping the picked diet again clears the pick and leaves the filter.
        diets.setCurrentSelection(picked().single())
        // This runs the main looper's queued tasks, so the deselection is applied before the
        // asserts read it.
        ShadowLooper.idleMainLooper()
        assertNull(diets.getSelectedOptionLiveData().value)
        assertEquals("veggie", app.users.get().recipeFilter)

        // Omnivore is found by its tag, and picking it changes the filter from "veggie" to "none".
        val everything = diets.getDietOptionsLiveData().value!!.items!!.single { it.option.tag == "rt:omnivore" }
        diets.setCurrentSelection(everything)
        awaitMain { app.users.get().recipeFilter == "none" }
        assertEquals("none", app.users.get().recipeFilter)

        // first() suspends until the controller has emitted a command, and that command must be a
        // Navigate.
        diets.onContinue()
        assertEquals(
            com.zalravia.core.R.id.ingredientSelectionFragment,
            (navigation.navigationFlow.first() as NavigationController.Command.Navigate).destinationId
        )
        // The replay cache is read instead of collecting, so the check does not suspend; the last
        // pick's tag is what gets stored.
        awaitMain { userRepository.getFoodPreferenceState().replayCache.firstOrNull() != null }
        assertEquals("rt:omnivore", userRepository.getFoodPreferenceState().replayCache.first()?.tag)
    }
}
