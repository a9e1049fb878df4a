/*
 * Takes the view model and navigation controller from the running Koin context. While the default
 * preferences lack ONBOARDING_FINISHED, showOnboardingIfNeeded must navigate to the diet-selection
 * step; once the flag is true, it must emit nothing.
 */
package com.zalravia.mealplanner.planningtab

import androidx.preference.PreferenceManager
import com.zalravia.core.R
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The planning tab's view model as MyApp's modules build it (PlanningTabViewModelDefinition): until the onboarding
 * is finished, opening the tab starts the meal planner's onboarding; afterwards it does not.
 */
@RunWith(RobolectricTestRunner::class)
class PlanningTabViewModelTest {

    /**
     * Koin keeps one global context; stopping it lets the next test's application start a fresh
     * one.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theTabStartsTheMealPlannerOnboardingOnlyUntilTheOnboardingIsFinished() = runBlocking {
        val koin = GlobalContext.get()
        val navigation = koin.get<NavigationController>()
        val viewModel = koin.get<PlanningTabViewModel>()

        viewModel.showOnboardingIfNeeded()
        val command = navigation.navigationFlow.first() as NavigationController.Command.Navigate
        assertEquals(R.id.mealplannerDietSelectionFragment, command.destinationId)

        // commit() writes synchronously, so the flag is stored before the second call reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("ONBOARDING_FINISHED", true).commit()
        viewModel.showOnboardingIfNeeded()
        // Empty serves as a marker: the next command read must be this marker, not another
        // diet-selection navigation.
        navigation.sendEmpty()
        assertEquals(NavigationController.Command.Empty, navigation.navigationFlow.first())
    }
}
