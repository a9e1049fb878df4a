/*
 * Calls onFreeUseRequested four times on one activity, records each dialog's title and counts the
 * trial and used-up callbacks. The expected titles trace the counter: three uses drop to 2, then
 * 1, then 0. The fourth request finds none left. Only the call that brings the count to zero fires
 * onFreeUsedUp.
 */
package com.zalravia.mealplanner.dialogs

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.zalravia.mealplanner.R

/** The fridge finds' free uses: three, counted in the app's preferences; the use that reaches zero ends them. */
@RunWith(RobolectricTestRunner::class)
class FreeUseDialogTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theThirdFreeUseEndsTheFreeUsesAndTheDialogOffersTheTrial() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val titles = mutableListOf<String>()
        var usedUp = 0
        var trials = 0

        // Only the first dialog's trial button is clicked and the rest are dismissed, hence
        // exactly one trial callback.
        repeat(4) { use ->
            onFreeUseRequested(activity, onStartTrialClicked = { trials++ }, onFreeUsedUp = { usedUp++ })
            val dialog = ShadowDialog.getLatestDialog()
            titles += dialog.findViewById<TextView>(R.id.freeUseTitle)!!.text.toString()
            if (use == 0) dialog.findViewById<TextView>(R.id.startTrialButton)!!.performClick() else dialog.dismiss()
            // Runs the posted click and dismiss work before the next request reads the counter.
            ShadowLooper.idleMainLooper()
        }

        assertEquals(
            listOf(
                "You have 2 free fridge searches left",
                "You have 1 free fridge searches left",
                "You have used your free fridge searches",
                "You have used your free fridge searches",
            ),
            titles,
        )
        assertEquals(1, trials)
        assertEquals("only the use that reaches zero reports the free uses used up", 1, usedUp)
    }
}
