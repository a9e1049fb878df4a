/*
 * Opens NavigationActivity, then twice sends it to the background and back, checking after each
 * stop that the app-open count in the default shared preferences has risen by one.
 */
package com.zalravia.app.zalravia

import android.os.Looper
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.network.webservice.StubBackendRule
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app-lifecycle observer MyApp registers on the process lifecycle, as the app's screens move it. */
@RunWith(RobolectricTestRunner::class)
class AppLifecycleTest {

    @get:Rule
    val backend = StubBackendRule()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun eachTimeTheAppGoesToTheBackgroundCountsAnAppOpen() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        repeat(2) { visit ->
            // The process counts as stopped 700 ms after its last activity pauses.
            screen.pause().stop()
            // One second of looper time passes the delay, so the process-stop event is delivered
            // before the count is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A missing key reads as 0, so visit 0 expects 1 and visit 1 expects 2.
            assertEquals(visit + 1, preferences.getInt("APP_OPEN_ACOUNTER", 0))
            // Back in the foreground, so the next round's pause and stop count as a new transition
            // to the background.
            screen.restart().resume()
        }
    }
}
