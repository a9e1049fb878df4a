package com.zalravia.onboarding

import android.app.Activity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.online
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.app.zalravia.waitForStartedActivity
import com.zalravia.core.repository.UserRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import unnamed.UserDatabaseProvider

/**
 * Starts the app from its launcher as a new guest and opens the OnboardingActivity it starts, with the newest legal
 * policy accepted.
 */
internal fun openOnboardingFromLauncher(): Activity {
    val application = RuntimeEnvironment.getApplication()
    online(application)
    val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
    Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
    val next = waitForStartedActivity(application, 15)!!
    val activity = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
    GlobalContext.get().get<UserDatabaseProvider>().setConfirmedNewestLegalPolicy(true)
    return activity
}

/**
 * A guest who has accepted the legal policy walks the onboarding from the welcome screen to its end by its
 * buttons, as the app runs it: the answers land in the user's data, the onboarding is stored as finished and
 * the main screen opens. Compose lays out in the draw pass, which Robolectric does not run: each step lays
 * the Compose roots out itself (measureAndLayoutForTest).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: koin-compose keeps the first Koin scope it meets (a lazy CompositionLocal default), which
// an earlier test's application would have closed.
@Config(instrumentedPackages = ["com.zalravia.onboarding.walktest"])
class OnboardingWalkTest {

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

    private val application get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private val screen = ComposeScreen { activity }

    /** Waits until the screen shows [screen] (and the screen change has settled), then taps [button]. */
    private fun step(screen: String, button: String) = with(this.screen) {
        waitFor(screen)
        tap(nodes().first { button in it.texts() })
    }

    @Test
    fun aGuestWalksTheOnboardingToItsEndAndTheAnswersAreStored() {
        activity = openOnboardingFromLauncher()

        step("Cook something new every day", "Let's start")
        step("Get inspired", "Get inspired")
        step("Get inspired", "Continue")
        step("Never run out of ideas", "Continue")
        step("Do you follow a diet?", "Vegetarian")
        step("Do you follow a diet?", "Continue")
        step("Anything you don't eat?", "Continue")
        step("Meet Skippi, your kitchen helper", "Continue")
        step("Don't miss a recipe", "Maybe later")
        step("How many people do you cook for?", "Continue")
        step("Get our best recipes by email", "Not now")
        step("Deciding what to cook takes time", "Continue")
        step("We give you that time back", "Continue")
        step("You are cooking as a guest", "Start cooking")

        val main = waitForStartedActivity(application, 15)!!
        assertEquals(NavigationActivity::class.java.name, main.component!!.className)
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.isOnboardingFinished() })
        assertEquals(listOf("get_inspired"), runBlocking { users.getUser() }.goals.toList())
        assertEquals("rt:diet_vegetarian", users.getFoodPreferenceState().replayCache.firstOrNull()?.tag)
    }
}
