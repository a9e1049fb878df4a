package com.zalravia.onboarding

import com.zalravia.app.zalravia.repository.awaitMain
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** What's new, opened by its NavigationController call in NavigationActivity. */
class OnboardingExtrasTest : OpenedByController() {

    @Test
    fun whatsNewOpensAndItsButtonOpensTheChat() {
        start()
        navigation.openWhatsNew()
        awaitMain { host.childFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("WhatsNewBottomSheetFragment", sheet.javaClass.simpleName)

        // Its one slide's button opens the AI chat and closes the sheet.
        sheet.dialog!!.findViewById<Button>(R.id.actionButton)!!.performClick()
        awaitMain { host.navController.currentDestination?.id == R.id.chatFragment }
        assertTrue(navigation.isChatEnabled)
    }
}
