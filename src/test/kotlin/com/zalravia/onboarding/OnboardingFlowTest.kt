package com.zalravia.onboarding

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalravia.app.zalravia.online
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.app.zalravia.waitForStartedActivity
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The onboarding as a new user meets it: the app started from its launcher opens OnboardingActivity, whose
 * navigation graph shows the welcome screen (its Compose texts read from the semantics tree).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: koin-compose keeps the first Koin scope it meets (a lazy CompositionLocal default), which
// an earlier test's application would have closed.
@Config(instrumentedPackages = ["com.zalravia.onboarding.flowtest"])
class OnboardingFlowTest {

    @After
    fun stopApp() = stopKoin()

    /** Frames come as the clock is advanced (the welcome screen's background animates without end). */
    @Before
    fun frames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private val application get() = RuntimeEnvironment.getApplication()

    /** The launcher (splash and launch screen) and the activity it starts, opened as the system would. */
    private fun launchOnboarding(): Activity {
        online(application)
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        val next = waitForStartedActivity(application, 15)!!
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
    }

    private fun run(ms: Long = 300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(20)
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<SemanticsNode>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots += view.semanticsOwner.rootSemanticsNode
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots.flatMap { all(it) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

    private fun texts(activity: Activity) = nodes(activity).flatMap { it.texts() }

    /** Waits (main looper running) until the screen shows [text]. */
    private fun await(activity: Activity, text: String) {
        val until = System.currentTimeMillis() + 15_000
        while (texts(activity).none { it == text }) {
            check(System.currentTimeMillis() < until) { "\"$text\" not shown; the screen shows ${texts(activity)}" }
            run()
        }
    }

    @Test
    fun theAppStartedFromItsLauncherShowsTheOnboardingsWelcomeScreen() {
        val activity = launchOnboarding()

        await(activity, "Let's start")
        assertTrue(texts(activity).toString(), texts(activity).contains("Cook something new every day"))
    }
}
