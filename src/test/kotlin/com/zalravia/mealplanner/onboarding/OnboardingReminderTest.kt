/*
 * Signs a user up, holds a weekday and time in the onboarding picker, then finishes the reminder
 * step. The picker is built with saveAtSet false, so nothing is stored while choosing. Finishing
 * the step navigates to the newsletter screen. The stored user and the backend's user then both
 * hold weekday 3 and "07:05". The backend write arrives asynchronously, so the test polls for it.
 */
package com.zalravia.mealplanner.onboarding

import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.onboarding.reminder.DateTimeViewModel
import com.zalravia.mealplanner.onboarding.reminder.OnboardingReminderViewModel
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

/** The planning reminder picked in the meal planner's onboarding: held while picking, stored and sent to the backend when the step is finished. */
@RunWith(RobolectricTestRunner::class)
class OnboardingReminderTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun theReminderPickedIsStoredAndSentWhenTheStepIsFinished() = runBlocking {
        // Signing up creates the backend user, which is found later by this email.
        app.signUp("cook@mail.example", "secret-1")
        val identity = app.identity
        val userRepository = app.userRepository
        val navigation = NavigationController()

        // The onboarding's picker (saveAtSet false) only holds the choice.
        val picker = DateTimeViewModel(false, userRepository, app.tracking)
        picker.setWeekDay(3)
        ShadowLooper.idleMainLooper()
        // Hour 7 and minute 5 are stored as "07:05", with zero padding, as the asserts below show.
        picker.setTimeOfDay(7, 5)
        ShadowLooper.idleMainLooper()
        picker.setReminder()
        ShadowLooper.idleMainLooper()
        // With saveAtSet false, setReminder leaves the stored user without a planning time.
        assertNull(app.users.get().planningTime)

        val step = OnboardingReminderViewModel(userRepository, navigation, app.analytics, identity)
        // planningTime is observed so it stays active and holds the picked value when
        // finishReminder runs.
        step.planningTime.observeForever { }
        ShadowLooper.idleMainLooper()
        step.finishReminder()
        assertEquals(
            com.zalravia.core.R.id.onboardingNewsletter,
            (navigation.navigationFlow.first() as NavigationController.Command.Navigate).destinationId
        )

        val backendUser = app.backend.data.users.values.single { it.email == "cook@mail.example" }
        // This polls at most 100 times at 50 ms each, about 5 seconds in all. It runs the main
        // looper until the backend user's time of day is set. After that, the remaining rounds do
        // nothing.
        repeat(100) {
            if (backendUser.planningTimeOfDay == null) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
        }
        assertEquals(3, app.users.get().planningTime?.weekDay)
        assertEquals("07:05", app.users.get().planningTime?.timeOfDay)
        assertEquals(3, backendUser.planningWeekDay)
        assertEquals("07:05", backendUser.planningTimeOfDay)
    }
}
