package com.zalravia.onboarding

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.core.repository.UserRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The onboarding's goals step from the launcher, as OnboardingWalkTest walks it: answers the Goals enum did
 * not know (a diet, a typed goal) go on to the diet step and are stored; "Plan my meals" shows the reminder
 * step. Each test has a sandbox of its own, as koin-compose keeps the first Koin scope it meets.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingGoalsTest {

    @After
    fun stopApp() = stopKoin()

    @Before
    fun frames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var activity: Activity
    private val screen = ComposeScreen { activity }

    private fun tap(text: String) = with(screen) { tap(nodes().first { text in it.texts() }) }

    /** Starts the app from its launcher and opens the goals step. */
    private fun openGoals() {
        activity = openOnboardingFromLauncher()
        screen.waitFor("Let's start")
        tap("Let's start")
        screen.waitFor("Follow a certain diet")
    }

    @Test
    // Tall enough that the goals list composes its last row, the typed goal.
    @Config(qualifiers = "w411dp-h1600dp", instrumentedPackages = ["com.zalravia.onboarding.goalstest.diet"])
    fun aDietAndATypedGoalGoOnToTheDietStepAndAreStored() {
        openGoals()
        tap("Follow a certain diet")
        // The last row's field (its placeholder "…"): a tap selects its goal, the text is what is stored.
        val field = screen.nodes().first { it.config.contains(SemanticsActions.SetText) }
        screen.tap(field)
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Bake bread"))
        screen.run()
        tap("Continue")

        screen.waitFor("Do you follow a diet?")
        val users = GlobalContext.get().get<UserRepository>()
        awaitMainOrFail { runBlocking { users.getUser() }.goals.toList() == listOf("follow_diet", "Bake bread") }
    }

    @Test
    @Config(instrumentedPackages = ["com.zalravia.onboarding.goalstest.reminder"])
    fun planMyMealsShowsTheReminderStepAndNotNowGoesOnToTheDiet() {
        openGoals()
        tap("Plan my meals")
        tap("Continue")

        screen.waitFor("When do you plan your week?")
        // The time button shows the planning time (its clock icon is painted beside it).
        assertTrue(screen.texts().toString(), screen.texts().any { Regex("\\d{1,2}:\\d{2}") in it })
        tap("Not now")
        screen.waitFor("Do you follow a diet?")
    }
}
