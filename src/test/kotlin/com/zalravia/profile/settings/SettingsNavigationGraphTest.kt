/*
 * Drives SettingsNavigationFragment under Robolectric for a signed-up account. It checks which
 * view model each destination creates, that LoginActivity's password reset reaches a successful
 * state, and that a subscriber's diet choice is saved in UserRepository. The host class is loaded
 * by name through reflection, so the tests reach its screens only through the fragment's
 * ViewModelStore, matching keys by the view model class name they end with. After each navigation
 * the main looper is idled in short rounds so fragment transactions and posted results land before
 * anything is read.
 */
package com.zalravia.profile.settings

import com.zalravia.app.zalravia.repository.awaitMain
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.profile.account.AccountViewModel
import com.zalravia.profile.account.email.EditEmailViewModel
import com.zalravia.profile.account.name.EditNameViewModel
import com.zalravia.profile.account.login.LoginActivity
import com.zalravia.profile.account.password.EditPasswordViewModel
import com.zalravia.profile.account.password.PasswordResetViewModel
import com.revenuecat.purchases.Purchases
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.settings.diet.DietSettingsViewModel
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import unnamed.SubscriptionRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsNavigationFragmentArgs

/**
 * The settings screens' host (SettingsNavigationFragment) shows the screen its destination names,
 * with that screen's view model from MyApp's Koin modules, the way LoginActivity hosts it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsNavigationGraphTest {

    /**
     * Stops the global Koin context after each test; Koin refuses to start a second context while
     * one is still running, so the next test could not start its own.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * JUnit builds a new test instance for every test, so each test gets its own AppRepositories
     * and its rules.
     */
    private val app = AppRepositories()

    /**
     * The rule chain that AppRepositories supplies wraps every test; its setup and teardown order
     * is set there, not here.
     */
    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun eachDestinationShowsItsScreen() {
        // Signs up first so the account screens open for a signed-in user.
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        // A one-element list also fails if the host created a second account view model for the
        // same destination.
        assertEquals(listOf(EditNameViewModel::class.java.name), viewModelsShownFor("NAME"))
        assertEquals(listOf(EditPasswordViewModel::class.java.name), viewModelsShownFor("PASSWORD"))
        assertEquals(listOf(EditEmailViewModel::class.java.name), viewModelsShownFor("EMAIL"))
        assertEquals(listOf(AccountViewModel::class.java.name), viewModelsShownFor("ACCOUNT"))
    }

    @Test
    fun theLoginsForgottenPasswordOpensTheResetScreenWhichFindsTheAccount() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        // setup() drives the activity through create, start and resume, so showPasswordReset can
        // commit fragments.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.showPasswordReset("ada@example.org")
        // Twenty rounds of idling and 10 ms sleeps, about 200 ms in all, let the transaction and
        // the navigation inside the host finish.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // single fails if no SettingsNavigationFragment is attached, or if more than one is; the
        // class is matched by its simple name because the test never refers to it by type.
        val fragment = activity.supportFragmentManager.fragments.single { it.javaClass.simpleName == "SettingsNavigationFragment" }
        // ViewModelStore keys carry a prefix before the class name, so the key is found by its
        // ending.
        val key = fragment.viewModelStore.keys().single { it.endsWith(PasswordResetViewModel::class.java.name) }
        val viewModel = fragment.viewModelStore[key] as PasswordResetViewModel

        viewModel.resetPassword("ada@example.org")
        // Polls for up to 30 seconds, idling the main looper so the reset request's result can be
        // posted; a timeout surfaces as the assertion below failing.
        val end = System.currentTimeMillis() + 30_000
        while (!viewModel.state.value.isSuccess && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(viewModel.state.value.isSuccess)
    }

    @Test
    fun aSubscribersDietPickedOnTheDietPageIsStored() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        // Grants the mealplanner entitlement and then refreshes SubscriptionRepository, so the
        // subscription is known before the diet page loads.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        runBlocking { GlobalContext.get().get<SubscriptionRepository>().refreshSubscription() }
        val fragment = open("DIET")
        val key = fragment.viewModelStore.keys().single { it.endsWith(DietSettingsViewModel::class.java.name) }
        val viewModel = fragment.viewModelStore[key] as DietSettingsViewModel
        // The diet list arrives asynchronously; the wait ends once it has at least one entry.
        awaitMain { viewModel.dietsLiveData.value?.isNotEmpty() == true }

        // single fails unless exactly one option is titled Vegan; the next line checks that this
        // subscriber can pick it.
        val vegan = viewModel.dietsLiveData.value!!.single { it.option.title == "Vegan" }
        assertTrue(vegan.enabled)
        viewModel.setCurrentSelection(vegan)
        // The repository is read only after the view model's state reports success.
        awaitMain { viewModel.uiStateFlow.value.isSuccess }
        val stored = runBlocking { GlobalContext.get().get<UserRepository>().getFoodPreference() }
        // If no preference was stored, stored is null and the assertion fails against the chosen
        // tag.
        assertEquals(vegan.option.tag, stored?.tag)
    }

    /** Opens the settings host on [destination], inside a NavController as the app's graph hosts it. */
    private fun open(destination: String): Fragment {
        // A plain AppCompatActivity hosts the fragment, so no app navigation graph is attached to
        // it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Built by reflection from its fully qualified name through the no-argument constructor.
        val fragment = Class.forName("com.zalravia.profile.settings.SettingsNavigationFragment")
            .getDeclaredConstructor().newInstance() as Fragment
        // The destination is the third argument; the first two are passed as null and true.
        fragment.arguments = SettingsNavigationFragmentArgs(null, true, destination).toBundle()
        // commitNow attaches the fragment and creates its view synchronously, so requireView works
        // on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A screen closing on success pops the host's NavController, as in the app's graph.
        Navigation.setViewNavController(fragment.requireView(), NavController(activity))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return fragment
    }

    /** Opens the settings host for [destination] and names the screen view models it created. */
    private fun viewModelsShownFor(destination: String): List<String> {
        val fragment = open(destination)
        // Keeps only the keys of account view models and cuts each after its last colon, leaving
        // the class name; for example, a key ending in
        // ":com.zalravia.profile.account.name.EditNameViewModel" gives that class name.
        return fragment.viewModelStore.keys()
            .filter { "profile.account" in it }
            .map { key -> key.substringAfterLast(':') }
    }
}
