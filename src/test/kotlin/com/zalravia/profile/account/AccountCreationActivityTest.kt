/*
 * Launches AccountCreationActivity directly with its navigation args, or reaches its fragment
 * through NavigationActivity's profile tab. It then feeds the fragment the results that a Google
 * sign-in, a Facebook login or a recreation produce. A Google sign-in is injected by calling the
 * fragment's onActivityResult with a built GoogleSignInAccount. Its outcome is read back from the
 * backend's user table and from the UserRepository and UserDatabaseProvider in Koin. The Facebook
 * case goes through Robolectric's started-activity record: the started intent is built into a real
 * FacebookActivity, backed out of, and its result delivered to the main activity. Koin is stopped
 * after each test so the rules can start it afresh.
 */
package com.zalravia.profile.account

import com.zalravia.app.zalravia.repository.awaitMainOrFail
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitValue
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.R
import com.zalravia.profile.account.creation.AccountCreationActivity
import com.zalravia.profile.account.creation.AccountCreationFragment
import com.zalravia.profile.fragment.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AccountCreationActivityArgs
import unnamed.UserDatabaseProvider

/** Account creation opened the way the launch screen opens it, under MyApp and its Koin modules, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class AccountCreationActivityTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun showsItsFirstScreenAndAGoogleSignUpSignsTheUserInThroughTheBackend() {
        // The assertion below expects the CHAT headline, so the reason put into the args bundle
        // decides which title the first screen shows.
        val intent = Intent(app.context, AccountCreationActivity::class.java)
            .putExtras(AccountCreationActivityArgs(AccountCreationReason.CHAT).toBundle())
        val activity = Robolectric.buildActivity(AccountCreationActivity::class.java, intent).setup().get()
        // single() fails if the activity holds zero fragments or more than one, so this also
        // checks that exactly one AccountCreationFragment is added.
        val fragment = activity.supportFragmentManager.fragments.single() as AccountCreationFragment
        assertEquals(activity.getString(R.string.create_account_title_chat), fragment.binding.layoutHeader.tvHeadline.text.toString())

        // Google's account picker hands back the chosen account with its id token.
        val picked = GoogleSignInAccount.zaa("g-1", "google-token-1", "ada@example.org", "Ada", "Ada", "Lovelace", null, 0L, "g-1", emptySet<com.google.android.gms.common.api.Scope>())
        // Calls onActivityResult directly instead of opening Google's picker, so the fragment gets
        // the account as though the picker returned RESULT_OK.
        fragment.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", picked))

        // A finishing activity marks the end of the sign-up flow; the backend and local checks
        // below only hold after it.
        awaitMainOrFail { activity.isFinishing }
        // The backend made the account for this Google token, and the app signed in as it.
        val account = app.backend.data.users.values.single { it.identity == "google:google-token-1" }
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(users.isLoggedIn())
        // Comparing hashId ties the locally stored user to that backend account, not just to some
        // signed-in user.
        assertEquals(account.hashId, GlobalContext.get().get<UserDatabaseProvider>().get().hashId)
    }

    @Test
    fun aForcedSignUpWhoseRestoreFindsNothingShowsTheErrorDialog() {
        val intent = Intent(app.context, AccountCreationActivity::class.java)
            .putExtras(AccountCreationActivityArgs(AccountCreationReason.FORCE).toBundle())
        val fragment = Robolectric.buildActivity(AccountCreationActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.single() as AccountCreationFragment
        val picked = GoogleSignInAccount.zaa("g-2", "google-token-2", "bo@example.org", "Bo", "Bo", "Ek", null, 0L, "g-2", emptySet<com.google.android.gms.common.api.Scope>())
        fragment.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", picked))

        // The billing stand-in restores nothing for the new account: the screen ends the Facebook session and says so.
        awaitMainOrFail { fragment.childFragmentManager.fragments.isNotEmpty() }
        // The fragment's only child must be a dialog, and its "KEY_TITLE" argument must equal the
        // network_error_title string.
        val dialog = fragment.childFragmentManager.fragments.single() as DialogFragment
        assertEquals(fragment.getString(com.zalravia.core.ui.R.string.network_error_title), dialog.requireArguments().getString("KEY_TITLE"))
    }

    @Test
    fun aFacebookLoginLeftWithBackFromTheProfileTabShowsTheButtonsAgain() {
        val main = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().openProfile()
        // Retries the lookup through the NavHostFragment, the ProfileFragment and its container
        // until an AccountCreationFragment appears. takeIf drops one whose view is not yet
        // created, so the button click below has a view to act on.
        val fragment = awaitValue("account creation in the profile tab") {
            ((main.supportFragmentManager.findFragmentById(com.zalravia.app.zalravia.R.id.container) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as? ProfileFragment)
                ?.childFragmentManager?.findFragmentById(R.id.container)?.takeIf { it.view != null } as? AccountCreationFragment
        }
        fragment.binding.btnFacebook.performClick()

        // Facebook's login activity starts; the user backs out of it and its result goes back the way the SDK asked for it.
        val started = awaitValue("started login") { shadowOf(main).nextStartedActivityForResult }
        assertEquals(FacebookActivity::class.java.name, started.intent.component?.className)
        val login = Robolectric.buildActivity(FacebookActivity::class.java, started.intent).setup().get()
        // Backing out of the built FacebookActivity finishes it with RESULT_CANCELED, which the
        // next two assertions confirm before the result is routed.
        login.onBackPressedDispatcher.onBackPressed()
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).resultCode)
        // Delivers the cancel to the main activity under the intent it started, which matches the
        // pending request so the result reaches the login flow.
        shadowOf(main).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)

        // The loading overlay hides only once the cancel has been handled; after that, the content
        // and the Facebook button must be visible again.
        awaitMain(clockStepMs = 100) { fragment.binding.llLoading.visibility == View.GONE }
        assertEquals(View.GONE, fragment.binding.llLoading.visibility)
        assertTrue(fragment.binding.svContent.isShown && fragment.binding.btnFacebook.isShown)
    }

    @Test
    fun aRecreatedScreenHoldsOneAccountCreationFragment() {
        val intent = Intent(app.context, AccountCreationActivity::class.java)
            .putExtras(AccountCreationActivityArgs(AccountCreationReason.CHAT).toBundle())
        val controller = Robolectric.buildActivity(AccountCreationActivity::class.java, intent).setup()
        // recreate destroys and rebuilds the activity with its saved state. The fragment manager
        // restores the saved fragment, so an activity that also added a new one on each creation
        // would hold two and fail the count of one.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<AccountCreationFragment>().size)
    }
}
