@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // GoalsViewModel is internal to the app module, which the test sources are compiled apart from

package com.zalravia.onboarding

import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.repository.UserRepository
import com.zalravia.onboarding.ui.diet.DietViewModel
import com.zalravia.onboarding.ui.goals.GoalsViewModel
import com.zalravia.onboarding.ui.ingredients.IngredientsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding's steps (goals, diet, dislikes) through the view models MyApp's Koin modules give
 * the screens, on the app's realm and the stub backend: the user's choices are stored.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingStepsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun theStepsStoreTheUsersGoalsDietAndDislikes() {
        val users = koin<UserRepository>()
        val user = { runBlocking { users.getUser() } }

        // Goals: planning meals gives way to another goal's screen; the picked goals are stored.
        val goals = koin<GoalsViewModel>()
        val picked = goals.getGoalItems().map { it.copy(isSelected = it.option.description in setOf("plan_meals", "save_time")) }
        assertEquals(OnboardingDestination.GoalsSaveTime, goals.selectDestination(picked))
        assertTrue(goals.isPlanMealsDropped())
        goals.trackGoals(picked.filter { it.isSelected }.map { it.option.description })
        awaitMainOrFail { user().goals.toList() == listOf("plan_meals", "save_time") }

        // Diet: the backend's options, the pick becomes the user's diet preference.
        val diets = koin<DietViewModel>()
        diets.dietsLiveData.observeForever { }
        diets.selectedOptionLiveData.observeForever { }
        awaitMainOrFail { diets.dietsLiveData.value?.items?.isNotEmpty() == true }
        val vegan = diets.dietsLiveData.value!!.items!!.single { it.option.tag == "rt:diet_vegan" }
        diets.setCurrentSelection(vegan)
        awaitMainOrFail { diets.selectedOptionLiveData.value?.tag == "rt:diet_vegan" }
        diets.saveDiet()
        awaitMainOrFail { users.getFoodPreferenceState().replayCache.firstOrNull()?.tag == "rt:diet_vegan" }

        // Dislikes: "I eat everything" comes first and clears the other picks; it is never stored.
        val ingredients = koin<IngredientsViewModel>()
        ingredients.ingredientsLiveData.observeForever { }
        awaitMainOrFail { ingredients.ingredientsLiveData.value != null }
        val everything = ingredients.ingredientsLiveData.value!!.first()
        assertEquals("EVERYTHING", everything.option.tag)
        ingredients.setCurrentSelection(everything)
        awaitMainOrFail { ingredients.getSelection() != null }
        assertEquals(emptyList<Any>(), ingredients.getSelection())
    }
}
