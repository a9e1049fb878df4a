/*
 * Shows FreemiumInfoBottomSheetFragment over a bare AppCompatActivity, idles the main looper so
 * the show transaction commits, then clicks the close button and idles again to check that the
 * sheet is no longer added. stopKoin after the test clears any Koin context the application
 * started.
 */
package com.zalravia.app.zalravia.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import android.widget.ImageButton
import com.zalravia.core.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The free plan's info sheet: shown over a screen, its close button takes it away. */
@RunWith(RobolectricTestRunner::class)
class FreemiumInfoBottomSheetFragmentTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theCloseButtonDismissesTheSheet() {
        // A plain AppCompatActivity is enough, because the sheet needs only a fragment manager to
        // be shown in.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = FreemiumInfoBottomSheetFragment()
        sheet.show(activity.supportFragmentManager, "freemium")
        // show() commits asynchronously, so isAdded turns true only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)

        // closeButton comes from the core module's R, where the sheet's layout ids live.
        sheet.requireView().findViewById<ImageButton>(R.id.closeButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
