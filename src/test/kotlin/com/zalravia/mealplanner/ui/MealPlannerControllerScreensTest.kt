/*
 * Signs up a user with a vegan diet preference, opens NavigationActivity and calls
 * NavigationController's open methods, checking which destination the nav host reaches. The diet
 * page is read through the Compose tree and through its view model, which is found in the page's
 * ViewModelStore. The USP test selects Vegetarian, saves, and expects the host to end on the
 * flipper tab.
 */
package com.zalravia.mealplanner.ui

import com.zalravia.app.zalravia.repository.awaitMain
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.settings.diet.DietSettingsViewModel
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The meal planner screens NavigationController opens by destination from NavigationActivity: the diet
 * setting (openDietSettings) and the planner's USP, the curated-plan flow (openMealplannerUsp).
 * The ingredient setting (openIngredientSettings) is walked by IngredientSettingsTest.
 */
@RunWith(RobolectricTestRunner::class)
class MealPlannerControllerScreensTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * A getter, so the controller is looked up at each use from the Koin context current at that
     * moment, after the app has started.
     */
    private val navigation get() = GlobalContext.get().get<NavigationController>()

    /**
     * Shared setup for both tests: the vegan preference is saved on the new account before the
     * activity is built.
     */
    private fun start(): NavHostFragment {
        runBlocking {
            app.signUp("ada@example.org", "secret-1")
            GlobalContext.get().get<UserRepository>()
                .saveFoodPreferences(listOf(FoodPreference().apply { tag = "rt:diet_vegan"; type = "diets" }), true)
        }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
    }

    @Test
    fun openDietSettingsShowsTheSettingsDietPage() {
        val host = start()
        navigation.openDietSettings()
        // Compared by simple name because the settings host fragment's class isn't imported here.
        awaitMain { host.childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName == "SettingsNavigationFragment" }
        val screen = ComposeScreen { host.requireActivity() }
        val page = host.childFragmentManager.primaryNavigationFragment!!
        // ViewModelProvider's default keys end with the view model's class name; single() throws
        // unless exactly one stored key matches.
        val key = page.viewModelStore.keys().single { it.endsWith(DietSettingsViewModel::class.java.name) }
        val viewModel = page.viewModelStore[key] as DietSettingsViewModel
        // The 30-second limit allows time for the diet list to arrive before the screen text is
        // read.
        awaitMain(30_000) { viewModel.dietsLiveData.value?.isNotEmpty() == true }
        screen.waitFor("Vegetarian")
        assertEquals(R.id.mealplannerDietSettingsFragment, host.navController.currentDestination?.id)
        assertTrue(screen.texts().toString(), "Vegan" in screen.texts())
    }

    @Test
    fun openMealplannerUspShowsTheCuratedPlansDietsAndSavingAChoiceClosesIt() {
        val host = start()
        navigation.openMealplannerUsp()
        awaitMain { host.childFragmentManager.primaryNavigationFragment is MealPlannerNavigationFragment }
        val screen = ComposeScreen { host.requireActivity() }
        screen.waitFor("Vegetarian")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Vegan", "Everything", "Save")))

        // Picks Vegetarian and then taps Save; each tapped node is the first one whose texts
        // contain the label.
        screen.tap(screen.nodes().first { with(screen) { "Vegetarian" in it.texts() } })
        screen.tap(screen.nodes().first { with(screen) { "Save" in it.texts() } })
        // Waits only for the host to leave the USP page, so the next line separately pins where
        // the app went.
        awaitMain(timeoutMs = 20_000) { host.navController.currentDestination?.id != R.id.mealplannerUSPFragment }
        assertEquals(R.id.flipperTabFragment, host.navController.currentDestination?.id)
    }
}
