package com.zalravia.app.zalravia

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.repository.AppRepositories
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The app-lifecycle observer MyApp registers on the process lifecycle. */
@RunWith(RobolectricTestRunner::class)
class AppLifecycleTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun eachTimeTheAppGoesToTheBackgroundCountsAnAppOpen() {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val preferences = PreferenceManager.getDefaultSharedPreferences(app.context)
        repeat(2) { visit ->
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            assertEquals(visit + 1, preferences.getInt("APP_OPEN_ACOUNTER", 0))
        }
        // The session event reads the user on the IO dispatcher: let it end before the rules close the realm.
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) app.awaitMain { true }
    }
}
