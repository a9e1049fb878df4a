package com.zalravia.mealplanner.onboarding

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepositoryImpl
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.mealplanner.onboarding.dietselection.OnboardingDietViewModel
import kotlinx.coroutines.Dispatchers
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
import unnamed.AppRealmRule
import unnamed.BrazeController
import unnamed.DietOption
import unnamed.ReminderScheduler
import unnamed.UserIdentityManager

/** The diet answered in the meal planner's onboarding: the options come from the backend, the pick sets the recipe filter. */
@RunWith(RobolectricTestRunner::class)
class OnboardingDietTest {

    @After
    fun stopApp() = stopKoin()

    private val realm = AppRealmRule()
    private val app = AppRepositories(realm)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(realm).around(app)

    @Suppress("UNCHECKED_CAST")
    private fun <T> internal(name: String, vararg args: Any): T =
        Class.forName(name).constructors.single().newInstance(*args) as T

    private fun waitFor(done: () -> Boolean) = repeat(100) {
        if (!done()) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun dietOptionsComeFromTheBackendAndThePickSetsTheRecipeFilter() = runBlocking {
        app.users.get()
        val identity = UserIdentityManager(
            app.analytics, BrazeController(app.context), app.context, app.favorites, app.locale,
            MixpanelAPI.getInstance(app.context, "test-token", false), app.users
        )
        val userRepository = UserRepositoryImpl(
            app.locale, ReminderScheduler(app.context), app.favorites, MealPlannerDatabaseImpl(realm.source),
            app.shoppingLists, app.recipes, app.users, app.webserviceAccount, identity, app.preferences,
            internal("com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealPlannerOnboardingImpl", app.users),
            internal("com.zalravia.network.webservice.shoppinglist.WebserviceShoppingListImpl", app.users),
            Dispatchers.Unconfined
        )
        val navigation = NavigationController()
        val diets = OnboardingDietViewModel(navigation, userRepository, app.analytics)
        diets.getDietOptionsLiveData().observeForever { }
        diets.getSelectedOptionLiveData().observeForever { }
        waitFor { diets.getDietOptionsLiveData().value != null }
        assertEquals(listOf("diet_vegetarian", "diet_vegan", "none"), diets.getDietOptionsLiveData().value!!.items!!.map { it.option.tag })

        val vegan = MealplannerQuestionnaireOption(title = "Vegan", tag = "rt:diet_vegan")
        diets.setCurrentSelection(DietOption(vegan, false))
        waitFor { app.users.get().recipeFilter == "veggie" }
        assertEquals("veggie", app.users.get().recipeFilter)
        assertTrue(diets.getDietOptionsLiveData().value!!.items!!.none { it.isSelected })

        // Tapping the picked diet again clears the pick and leaves the filter.
        diets.setCurrentSelection(DietOption(vegan, true))
        ShadowLooper.idleMainLooper()
        assertNull(diets.getSelectedOptionLiveData().value)
        assertEquals("veggie", app.users.get().recipeFilter)

        val everything = diets.getDietOptionsLiveData().value!!.items!!.single { it.option.tag == "none" }
        diets.setCurrentSelection(everything)
        waitFor { app.users.get().recipeFilter == "none" }
        assertEquals("none", app.users.get().recipeFilter)

        diets.onContinue()
        assertEquals(
            com.zalravia.core.R.id.ingredientSelectionFragment,
            (navigation.navigationFlow.first() as NavigationController.Command.Navigate).destinationId
        )
        waitFor { userRepository.getFoodPreferenceState().replayCache.firstOrNull() != null }
        assertEquals("none", userRepository.getFoodPreferenceState().replayCache.first()?.tag)
    }
}
