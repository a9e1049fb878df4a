package com.zalravia.app.zalravia

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.fragments.launchscreen.LaunchScreenFragment
import com.zalravia.app.zalravia.fragments.offline.OfflineScreenFragment
import com.zalravia.onboarding.OnboardingActivity
import com.zalravia.stubs.backend.StubBackend
import io.ktor.http.Url
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app started from its manifest's launcher under MyApp (stub backend on 127.0.0.1): the splash screen
 * shows the launch screen, which opens the screen its state names; offline it shows the offline screen.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchScreenTest {

    private lateinit var backend: StubBackend
    private val app get() = RuntimeEnvironment.getApplication()

    /** A failure on another thread fails the test instead of ending the test JVM (Mixpanel's handler exits). */
    private val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()

    @Before
    fun startBackend() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        backend = StubBackend.start(0)
        Host.backend = Url(backend.baseUrl)
    }

    @After
    fun stopApp() {
        stopKoin()
        Host.backend = null
        backend.stop()
        crashes.firstOrNull()?.let { throw AssertionError("failed on another thread", it) }
    }

    private fun network(internet: Boolean) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Opens the manifest's launcher activity as the system would. */
    private fun launch(): FragmentActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
    }

    /** The activity the launch screen starts, after running the main looper (remote config waits up to 3 s). */
    private fun nextScreen(): String? {
        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(app).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun theAppStartsFromTheLauncherWithTheLaunchScreenAndANewUserGetsTheOnboarding() {
        network(internet = true)
        val activity = launch()
        assertTrue(activity is SplashscreenActivity)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is LaunchScreenFragment)

        assertEquals(OnboardingActivity::class.java.name, nextScreen())
    }

    @Test
    fun afterTheOnboardingTheLaunchScreenLoadsTheRecipesAndOpensTheMainScreen() {
        network(internet = true)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING_FINISHED", true).commit()
        launch()

        assertEquals(NavigationActivity::class.java.name, nextScreen())
    }

    @Test
    fun offlineTheSplashScreenShowsTheOfflineScreen() {
        network(internet = false)
        val activity = launch()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is OfflineScreenFragment)
        // Its retry ends the process (Runtime.exit): not pressed here.
        assertNull(nextScreen())
    }
}
