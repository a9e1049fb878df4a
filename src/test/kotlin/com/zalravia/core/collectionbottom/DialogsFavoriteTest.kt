/*
 * Shows dialogs in a plain AppCompatActivity styled with the app theme and taps their buttons.
 * After each step it idles the main looper, so fragment transactions and click handlers have run
 * before the assertions. One test reads the command that the login-required dialog's sign-up
 * button puts on NavigationController's flow. The other records the rich dialog's callbacks in a
 * list to count how often each answer is reported.
 */
package com.zalravia.core.collectionbottom

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import com.zalravia.core.RichContentDialogFragment
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class DialogsFavoriteTest {

    @After
    fun stopApp() = stopKoin()

    private fun activity(): ActivityController<AppCompatActivity> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the activity and the dialogs shown on it use the app's
        // styles.
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        return controller.setup()
    }

    private fun show(activity: AppCompatActivity, fragment: DialogFragment) {
        fragment.show(activity.supportFragmentManager, "dialog")
        // Idling runs the pending show transaction, so the dialog's view exists when the test taps
        // it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(fragment: DialogFragment, id: Int) {
        fragment.requireView().findViewById<Button>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signUpInTheLoginRequiredDialogOpensTheLoginScreen() {
        val navigationController = GlobalContext.get().get<NavigationController>()
        val activity = activity().get()
        val fragment = DialogsFavorite(navigationController).loginRequiredDialog(activity)
        show(activity, fragment)

        tap(fragment, R.id.positiveButton)

        // first() suspends until a command is emitted, and the timeout fails the test after two
        // seconds if the tap sent none.
        val command = runBlocking { withTimeout(2_000) { navigationController.navigationFlow.first() } }
        assertEquals(com.zalravia.app.zalravia.R.id.loginFragment, (command as NavigationController.Command.Navigate).destinationId)
    }

    @Test
    fun richDialogReportsATapOnceAndLeavingWithoutATapAsNo() {
        val choices = mutableListOf<String>()
        // Builds a fresh dialog for each case, with both callbacks appending to the same list.
        fun dialog() = RichContentDialogFragment.create(
            message = "Keep it?", positiveButtonText = "Yes", negativeButtonText = "No",
            onClickPositive = { choices += "yes" }, onClickNegative = { choices += "no" },
        )
        val controller = activity()

        val answered = dialog()
        show(controller.get(), answered)
        tap(answered, R.id.positiveButton)
        assertEquals(listOf("yes"), choices)

        // Cleared so that the second dialog's answer is counted on its own.
        choices.clear()
        val left = dialog()
        show(controller.get(), left)
        // The app going to the background, the dialog still shown, is no answer yet.
        controller.pause()
        assertEquals(emptyList<String>(), choices)
        // Back on the dialog leaves it without a tap.
        controller.resume()
        left.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("no"), choices)
    }
}
