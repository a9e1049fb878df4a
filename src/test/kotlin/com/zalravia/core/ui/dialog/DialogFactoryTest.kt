/*
 * Builds DialogFactory on the NavigationController from Koin and checks what each returned dialog
 * does. A tapped button either calls the listener given to the factory or sends a command on
 * navigationFlow, which nextCommand reads. Each test shows the DialogFragment on a themed
 * AppCompatActivity and idles the main looper after showing and after tapping, since the fragment
 * transaction and the click's effects run there.
 */
package com.zalravia.core.ui.dialog

import android.content.DialogInterface
import android.os.Looper
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogFactoryTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Lazy, so Koin's context is read on first use in a test body rather than when the test
     * instance is built. The factory below shares this controller, so its commands reach the flow
     * that nextCommand reads.
     */
    private val navigationController by lazy { GlobalContext.get().get<NavigationController>() }
    private val factory by lazy { DialogFactory(navigationController) }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        return controller.setup().get()
    }

    /** Shows the fragment as a screen does and taps one of its buttons. */
    private fun tap(activity: AppCompatActivity, fragment: androidx.fragment.app.DialogFragment, button: Int): AlertDialog {
        // The first idle commits the show so the dialog exists; the second lets what the click
        // posted run before the caller checks.
        fragment.show(activity.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.dialog as AlertDialog
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * first() waits for a command, and withTimeout fails the test after 2,000 ms instead of
     * hanging. The feedback test reads a command sent before it starts collecting, so it depends
     * on navigationFlow keeping that command until it is read.
     */
    private fun nextCommand() = runBlocking { withTimeout(2_000) { navigationController.navigationFlow.first() } }

    @Test
    fun signUpInTheLoginDialogOpensTheLoginScreen() {
        // The factory is given one activity and the dialog is shown on another; only the command
        // sent is checked.
        tap(activity(), factory.showLoginDialog(activity()), DialogInterface.BUTTON_POSITIVE)

        val command = nextCommand() as NavigationController.Command.Navigate
        assertEquals(R.id.loginFragment, command.destinationId)
    }

    @Test
    fun deleteDialogReportsCancelAndNamesThePluralWhenSeveralRecipesGo() {
        val choices = mutableListOf<String>()
        val activity = activity()
        val fragment = factory.showDeleteRecipesDialog(activity, 2, object : TextDialogWithListener.DialogListener {
            override fun onPositive() { choices += "delete" }
            override fun onNegative() { choices += "cancel" }
        })

        val dialog = tap(activity, fragment, DialogInterface.BUTTON_NEGATIVE)

        assertEquals(listOf("cancel"), choices)
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertEquals(activity.getString(R.string.favorites_deleterecipeplural_title), message)
    }

    @Test
    fun shoppingFeedbackSwitchesToTheShoppingListTabAndClosesItselfAfterASecond() {
        val activity = activity()
        // Building the dialog already sends the tab command, before the dialog is shown.
        val feedback = factory.showShoppingFeedbackDialog(activity, 3)

        val command = nextCommand() as NavigationController.Command.Navigate
        assertEquals(NavigationController.Tab.SHOPPING_LIST.id(), command.destinationId)

        feedback.show(activity.supportFragmentManager, "feedback")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(feedback.isAdded)
        // Advancing the clock by one second runs the delayed dismissal, so the fragment is no
        // longer added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(feedback.isAdded)
    }

    @Test
    fun aDeleteDialogShownWhileTheActivityIsRecreatedClosesSinceItsListenerIsGone() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        val activity = controller.setup().get()
        // The listener overrides nothing; the test only checks that the dialog is gone after
        // recreation.
        factory.showDeleteRecipesDialog(activity, 1, object : TextDialogWithListener.DialogListener {}).show(activity.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation recreates the dialog without the listener, whose delete button would then do nothing.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("dialog"))
    }
}
