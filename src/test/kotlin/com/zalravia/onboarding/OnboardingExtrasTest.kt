package com.zalravia.onboarding

import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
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

/** What's new, opened by its NavigationController call in NavigationActivity. */
@RunWith(RobolectricTestRunner::class)
class OnboardingExtrasTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var activity: NavigationActivity
    private val navigation get() = GlobalContext.get().get<NavigationController>()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

    private fun start() {
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
    }

    @Test
    fun whatsNewOpensAndItsButtonOpensTheChat() {
        start()
        navigation.openWhatsNew()
        app.awaitMain { host.childFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("WhatsNewBottomSheetFragment", sheet.javaClass.simpleName)

        // Its one slide's button opens the AI chat and closes the sheet.
        sheet.dialog!!.findViewById<Button>(R.id.actionButton)!!.performClick()
        app.awaitMain { host.navController.currentDestination?.id == R.id.chatFragment }
        assertTrue(navigation.isChatEnabled)
    }
}
