package com.zalravia.profile

import android.widget.Button
import android.widget.CheckBox
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.cancellation.CancellationListFragment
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The cancellation's reasons step as NavigationController.continueCancellation opens it in the
 * app: it lists the reasons, continuing needs one ticked, and continuing sends the reason on and
 * leaves the step.
 */
@RunWith(RobolectricTestRunner::class)
class CancellationStepsTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theReasonsStepWalksOnOnceAReasonIsTicked() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val start = host.navController.currentDestination?.id

        GlobalContext.get().get<NavigationController>().continueCancellation()
        val list = { host.childFragmentManager.fragments.filterIsInstance<CancellationListFragment>().firstOrNull() }
        app.awaitMain { list()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0 > 0 }
        val view = list()!!.requireView()
        val reasons = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        val next = view.findViewById<Button>(R.id.continueButton)!!

        assertEquals(5, reasons.adapter?.itemCount)
        assertFalse(next.isEnabled)
        (reasons.getChildAt(1) as CheckBox).performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        app.awaitMain { host.navController.currentDestination?.id == start }

        assertEquals(start, host.navController.currentDestination?.id)
    }
}
