/*
 * Opens the promo code screen twice under Robolectric through its own intent factory, once with a
 * seeded voucher code and once with an unknown one. Each time it polls the main looper with
 * awaitMain until the outcome is visible, then asserts it again. Both screens use the one
 * AppRepositories instance, whose rule chain prepares the app around the test. Koin is stopped
 * afterwards so the next test can start it fresh.
 */
package com.zalravia.billing

import com.zalravia.app.zalravia.repository.awaitMain
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.activities.PromocodeActivity
import com.zalravia.app.zalravia.repository.AppRepositories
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

/**
 * The promo code screen as its intent opens it: the code is checked against the backend (its seeded
 * vouchers); a known one plays the success, a wrong one shows its error and leaves for the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class PromocodeActivityTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @After
    fun stopApp() = stopKoin()

    private fun open(code: String) =
        Robolectric.buildActivity(PromocodeActivity::class.java, PromocodeActivity.createIntent(app.context, code)).setup().get()

    /**
     * Collects the text of every TextView beneath the view, depth first. A ViewGroup contributes
     * only its children's texts, and any other view contributes nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun aKnownCodeSucceedsAndAWrongOneShowsItsError() {
        val known = open("cookbook1")
        // A lambda, so awaitMain can check it again on each poll; a view that is not found counts
        // as not yet shown.
        val success = { known.findViewById<View>(com.zalravia.app.zalravia.R.id.successAnimation)?.visibility == View.VISIBLE }
        awaitMain(done = success)
        assertTrue(success())

        val wrong = open("NOSUCHCODE")
        // Both must hold: the screen is already finishing and its window still contains the error
        // text.
        val error = { wrong.isFinishing && "This code is not valid." in texts(wrong.window.decorView) }
        awaitMain(done = error)
        assertTrue(error())
        assertEquals(SplashscreenActivity::class.java.name, shadowOf(wrong).nextStartedActivity.component?.className)
    }
}
