/*
 * Tests the subscription forced login, both on its view model and through
 * SubscriptionForceLoginActivity's screens. Accounts are created on the stub backend while the
 * device user stays a guest. Billing is marked paid by activating the "mealplanner" entitlement.
 * The view-model tests drive login, email check, registration and restore, and read the settled
 * state through outcome. The activity tests type into the screens' fields and tap buttons. They
 * wait for the navigation host's top fragment to change or for the activity to finish, then check
 * the locally stored user.
 */
package com.zalravia.app.zalravia.fragments.subscription

import com.zalravia.app.zalravia.repository.awaitMain
import android.content.Intent
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.activities.SubscriptionForceLoginActivity
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.dialogs.PrivacyPermissionDialogFragment
import com.zalravia.app.zalravia.fragments.subscription.name.ForceRegisterNameFragment
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import androidx.lifecycle.Observer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.NavigationRepository

/**
 * The subscription forced login (SubscriptionForceLoginActivity's view model, as MyApp's Koin
 * modules build it): a guest who bought a subscription logs in or registers on the stub backend,
 * and the purchase is restored to the account. Billing is the RevenueCat stand-in, paid only where
 * the test says so.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionForceLoginViewModelTest {

    /**
     * Clears Koin's global context so the next test builds its modules anew.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Supplies the stub backend, the webservice account, the context and the JUnit rules that the
     * tests rely on.
     */
    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Re-read on every use, so it always reaches the Koin context of the running test instead of a
     * cached one.
     */
    private val koin get() = GlobalContext.get()

    private fun viewModel() = app.kept { koin.get<SubscriptionForceLoginViewModel>() }

    /**
     * States that end an action. outcome's default predicate also stops on any ShowError.
     */
    private val ends = setOf(SubscriptionForceLoginState.Success, SubscriptionForceLoginState.NetworkError,
        SubscriptionForceLoginState.PasswordError, SubscriptionForceLoginState.CredentialsError)

    /** Runs [action] and returns the state the screens see once it has settled (one of [until]). */
    private fun SubscriptionForceLoginViewModel.outcome(
        until: (SubscriptionForceLoginState) -> Boolean = { it in ends || it is SubscriptionForceLoginState.ShowError },
        action: () -> Unit,
    ): SubscriptionForceLoginState {
        val seen = mutableListOf<SubscriptionForceLoginState>()
        val observer = Observer<SubscriptionForceLoginState> { seen += it }
        // observeForever delivers LiveData's current value at once, and the clear drops it.
        // Otherwise an end state left by an earlier action could end the wait before the new
        // action runs.
        state.observeForever(observer)
        seen.clear()
        action()
        // Intermediate states, such as a loading state, are recorded but passed over until the
        // last one matches until.
        awaitMain { seen.lastOrNull()?.let(until) == true }
        // Detached so that repeated outcome calls on the same view model don't pile up observers.
        state.removeObserver(observer)
        return seen.last()
    }

    /** An account on the backend that this device (still a guest) does not know. */
    private fun backendAccount(email: String) = runBlocking {
        // The account is created straight on the backend through the webservice, so the device's
        // local user is still a guest.
        app.webserviceAccount.signUp("Ada", "Lovelace", email, "secret1", emptyList(), 7, false, false)
    }

    @Test
    fun aGuestWhoPaidLogsInAndTheSubscriptionMovesToTheAccount() {
        backendAccount("ada@mail.example")
        // An active entitlement makes the guest count as paid for the restore that follows login.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        val viewModel = viewModel()

        // A wrong password must end in PasswordError and leave the device logged out.
        assertEquals(SubscriptionForceLoginState.PasswordError, viewModel.outcome { viewModel.login("ada@mail.example", "wrong-password") })
        assertFalse(koin.get<UserRepository>().isLoggedIn())

        // The right password ends in Success, and the local user then carries the account's email.
        assertEquals(SubscriptionForceLoginState.Success, viewModel.outcome { viewModel.login("ada@mail.example", "secret1") })
        assertTrue(koin.get<UserRepository>().isLoggedIn())
        assertEquals("ada@mail.example", runBlocking { koin.get<UserRepository>().getUser() }.email)
    }

    @Test
    fun aGuestRegistersOnceTheAddressIsAcceptedAndOnlyAPaidPurchaseEndsTheFlow() {
        val viewModel = viewModel()
        // The event flow is obtained before the action so that the navigation it triggers can be
        // read.
        val events = koin.get<NavigationRepository>().events()

        // A valid email check settles back at Idle rather than in an end state, so the predicate
        // is overridden. The real result is the navigation event.
        viewModel.outcome({ it == SubscriptionForceLoginState.Idle }) { viewModel.checkEmailValidation("grace@mail.example", "secret1") }
        // The 1 000 ms timeout turns a missing event into a failure instead of a hang.
        val next = runBlocking { withTimeout(1_000) { events.first() } }
        assertEquals(NavigationRepository.Event.Navigate(R.id.forceRegisterNameFragment), next)

        // Registered, but nothing was bought: the restore finds no subscription.
        assertEquals(SubscriptionForceLoginState.NetworkError, viewModel.outcome { viewModel.registerWithEmail("Grace", "Hopper", newsletter = false) })

        // The entitlement is set only now, so the same registered user's restore can succeed.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        // The restore is keyed by the hashId of the user who just registered.
        val hashId = runBlocking { koin.get<UserRepository>().getUser() }.hashId
        assertEquals(SubscriptionForceLoginState.Success, viewModel.outcome { viewModel.restorePurchase(hashId) })
        assertEquals("grace@mail.example", runBlocking { koin.get<UserRepository>().getUser() }.email)
    }

    @Test
    fun theActivityTheMealPlannerStartsShowsItsStartScreenAndAGuestLogsInThere() {
        backendAccount("linus@mail.example")
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        // As BaseMealPlannerSubscriptionFragment.launchLogin starts it: by class name.
        val intent = Intent().setClassName(app.context, "com.zalravia.app.zalravia.activities.SubscriptionForceLoginActivity")
        // setup() runs the activity through create, start and resume, so its navigation host and
        // start screen exist.
        val activity = Robolectric.buildActivity(SubscriptionForceLoginActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The last child of the navigation host's fragment manager is the destination being shown.
        fun screen() = host.childFragmentManager.fragments.last()
        assertTrue(screen() is SubscriptionForceLoginFragment)

        activity.findViewById<android.view.View>(R.id.emailLoginButton)!!.performClick()
        awaitMain { screen() is ForceLoginEmailFragment }
        assertTrue(screen() is ForceLoginEmailFragment)
        activity.findViewById<EditText>(R.id.emailInput)!!.setText("linus@mail.example")
        activity.findViewById<EditText>(R.id.passwordInput)!!.setText("secret1")
        activity.findViewById<android.view.View>(R.id.loginButton)!!.performClick()

        // The activity finishes once login and restore succeed, and that is the flow's end.
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertTrue(koin.get<UserRepository>().isLoggedIn())
        assertEquals("linus@mail.example", runBlocking { koin.get<UserRepository>().getUser() }.email)
    }
    @Test
    fun onTheNameStepAcceptingThePrivacyDialogRegistersTheGuest() {
        // Paid before the activity starts, so the registration at the end of the flow can restore
        // the purchase.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        val intent = Intent().setClassName(app.context, "com.zalravia.app.zalravia.activities.SubscriptionForceLoginActivity")
        val activity = Robolectric.buildActivity(SubscriptionForceLoginActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        fun screen() = host.childFragmentManager.fragments.last()
        // The start screen's own sign-up fields are used here, unlike the separate e-mail login
        // screen in the previous test.
        activity.findViewById<EditText>(R.id.emailEditText)!!.setText("grace@mail.example")
        activity.findViewById<EditText>(R.id.passwordEditText)!!.setText("secret1")
        activity.findViewById<android.view.View>(R.id.emailSignUpButton)!!.performClick()
        awaitMain { screen() is ForceRegisterNameFragment }
        val nameStep = screen() as ForceRegisterNameFragment
        nameStep.binding.firstNameEditText.setText("Grace")
        nameStep.binding.lastNameEditText.setText("Hopper")
        nameStep.binding.continueButton.performClick()
        // The privacy dialog is shown in the name step's child fragment manager, not the
        // activity's.
        awaitMain { nameStep.childFragmentManager.fragments.any { it is PrivacyPermissionDialogFragment } }
        val privacy = nameStep.childFragmentManager.fragments.single { it is PrivacyPermissionDialogFragment } as PrivacyPermissionDialogFragment

        // The dialog's answer is the callback the name step handed it in its arguments.
        privacy.binding.positiveButton.performClick()
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The first name typed on the name step reaches the backend's stored account.
        assertEquals("Grace", app.backend.data.findByEmail("grace@mail.example")?.firstName)
        assertEquals("grace@mail.example", runBlocking { koin.get<UserRepository>().getUser() }.email)
    }

    @Test
    fun afterTheSignUpStepRejectsATakenAddressTheEmailLoginOpens() {
        // The address already exists and nothing is paid, so the sign-up is rejected with
        // EmailInvalid.
        backendAccount("ada@mail.example")
        val intent = Intent().setClassName(app.context, "com.zalravia.app.zalravia.activities.SubscriptionForceLoginActivity")
        val activity = Robolectric.buildActivity(SubscriptionForceLoginActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        fun screen() = host.childFragmentManager.fragments.last()
        activity.findViewById<EditText>(R.id.emailEditText)!!.setText("ada@mail.example")
        activity.findViewById<EditText>(R.id.passwordEditText)!!.setText("secret1")
        activity.findViewById<android.view.View>(R.id.emailSignUpButton)!!.performClick()
        // Fetched from the activity, so it is the activity-scoped view model that the screens
        // share.
        val shared = activity.getViewModel<SubscriptionForceLoginViewModel>()
        awaitMain { shared.state.value == SubscriptionForceLoginState.EmailInvalid }
        assertEquals(SubscriptionForceLoginState.EmailInvalid, shared.state.value)

        // The e-mail login screen observes the same state and is handed EmailInvalid at once.
        activity.findViewById<android.view.View>(R.id.emailLoginButton)!!.performClick()
        awaitMain { screen() is ForceLoginEmailFragment }
        assertTrue(screen() is ForceLoginEmailFragment)
        // The rejection leaves the activity open on the login screen instead of ending the flow.
        assertFalse(activity.isFinishing)
    }
}
