/*
 * Shows each Dialogs dialog fragment in its own themed AppCompatActivity, taps one button and
 * records what the callback receives, also checking the intent the rating dialog starts.
 */
package com.zalravia.app.zalravia

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's dialogs hand the button tapped back to the screen that opened them. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * The theme is set before setup runs onCreate, so the AppCompat alert dialog inflates under
     * the app's theme.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    /**
     * show commits the fragment asynchronously, so the first idle creates the dialog before its
     * button is read; the second runs whatever the click posts to the main looper.
     */
    private fun tap(activity: AppCompatActivity, fragment: DialogFragment, button: Int) {
        fragment.show(activity.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        (fragment.dialog as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ratingDialogReportsRemindLaterAsTwoAndRateAsOneWithTheStoreListing() {
        // Both taps append to the same list, so the second assertion also checks their order.
        val choices = mutableListOf<Int>()
        val later = activity()
        tap(later, Dialogs.createRatingDialog(later) { choices += it }, DialogInterface.BUTTON_NEUTRAL)
        assertEquals(listOf(2), choices)
        // Remind later (neutral) reports 2 and opens nothing.
        assertNull(shadowOf(later).nextStartedActivity)

        val rate = activity()
        tap(rate, Dialogs.createRatingDialog(rate) { choices += it }, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(2, 1), choices)
        val store = shadowOf(rate).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=${rate.packageName}"), store.data)
    }

    @Test
    fun emailPermissionDialogReportsTryAgainAndCancel() {
        val choices = mutableListOf<Boolean>()
        val activity = activity()
        tap(activity, Dialogs.getFacebookEmailPermissionRequiredInstance(activity) { choices += it }, DialogInterface.BUTTON_NEGATIVE)
        val again = activity()
        tap(again, Dialogs.getFacebookEmailPermissionRequiredInstance(again) { choices += it }, DialogInterface.BUTTON_POSITIVE)
        // Cancel (negative) reports false, and try again (positive) reports true.
        assertEquals(listOf(false, true), choices)
    }
}
