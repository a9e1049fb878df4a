package com.zalravia.profile.settings

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.profile.account.name.EditNameViewModel
import com.zalravia.profile.account.password.EditPasswordViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppRealmRule
import unnamed.SettingsNavigationFragmentArgs

/**
 * The settings screens' host (SettingsNavigationFragment) shows the screen its destination names,
 * with that screen's view model from MyApp's Koin modules, the way LoginActivity hosts it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsNavigationGraphTest {

    @After
    fun stopApp() = stopKoin()

    private val realm = AppRealmRule()
    private val app = AppRepositories(realm)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(realm).around(app)

    @Test
    fun eachDestinationShowsItsScreen() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        assertEquals(listOf(EditNameViewModel::class.java.name), viewModelsShownFor("NAME"))
        assertEquals(listOf(EditPasswordViewModel::class.java.name), viewModelsShownFor("PASSWORD"))
    }

    /** Opens the settings host for [destination] and names the screen view models it created. */
    private fun viewModelsShownFor(destination: String): List<String> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Class.forName("com.zalravia.profile.settings.SettingsNavigationFragment")
            .getDeclaredConstructor().newInstance() as Fragment
        fragment.arguments = SettingsNavigationFragmentArgs(null, true, destination).toBundle()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return fragment.viewModelStore.keys()
            .filter { "profile.account" in it }
            .map { key -> key.substringAfterLast(':') }
    }
}
