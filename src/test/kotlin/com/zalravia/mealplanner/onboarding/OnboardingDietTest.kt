package com.zalravia.mealplanner.onboarding

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.mealplanner.onboarding.dietselection.OnboardingDietViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.DietOption

/** The diet answered in the meal planner's onboarding: the options come from the backend, the pick sets the recipe filter. */
@RunWith(RobolectricTestRunner::class)
class OnboardingDietTest {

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
        diets.getDietOptionsLiveData().observeForever { }
        diets.getSelectedOptionLiveData().observeForever { }
        awaitMain { diets.getDietOptionsLiveData().value != null }
        assertEquals(listOf("diet_vegetarian", "diet_vegan", "none"), diets.getDietOptionsLiveData().value!!.items!!.map { it.option.tag })

        val vegan = MealplannerQuestionnaireOption(title = "Vegan", tag = "rt:diet_vegan")
        diets.setCurrentSelection(DietOption(vegan, false))
        awaitMain { app.users.get().recipeFilter == "veggie" }
        assertEquals("veggie", app.users.get().recipeFilter)
        assertTrue(diets.getDietOptionsLiveData().value!!.items!!.none { it.isSelected })

        // Tapping the picked diet again clears the pick and leaves the filter.
        diets.setCurrentSelection(DietOption(vegan, true))
        ShadowLooper.idleMainLooper()
        assertNull(diets.getSelectedOptionLiveData().value)
        assertEquals("veggie", app.users.get().recipeFilter)

        val everything = diets.getDietOptionsLiveData().value!!.items!!.single { it.option.tag == "none" }
        diets.setCurrentSelection(everything)
        awaitMain { app.users.get().recipeFilter == "none" }
        assertEquals("none", app.users.get().recipeFilter)

        diets.onContinue()
        assertEquals(
            com.zalravia.core.R.id.ingredientSelectionFragment,
            (navigation.navigationFlow.first() as NavigationController.Command.Navigate).destinationId
        )
        awaitMain { userRepository.getFoodPreferenceState().replayCache.firstOrNull() != null }
        assertEquals("none", userRepository.getFoodPreferenceState().replayCache.first()?.tag)
    }
}
