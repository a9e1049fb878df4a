/*
 * Opens NavigationActivity with the rule chain from AppRepositories and sends openFaq through the
 * Koin NavigationController. It then polls until the nav host's primary fragment is a FaqFragment
 * and checks that the fragment's web view last loaded the faq_url string.
 */
package com.zalravia.app.zalravia.fragments.faq

import com.zalravia.app.zalravia.repository.awaitMain
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The FAQ page as the settings' help entry opens it (NavigationController.openFaq). */
@RunWith(RobolectricTestRunner::class)
class FaqFragmentTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun theFaqScreenLoadsTheFaqPage() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The command goes through the app's shared controller, just as the settings screen would
        // send it, rather than through the NavController directly.
        GlobalContext.get().get<NavigationController>().openFaq()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // Navigation is applied later on the main looper, so the poll waits for the fragment
        // instead of checking at once.
        awaitMain { host.childFragmentManager.primaryNavigationFragment is FaqFragment }

        val faq = host.childFragmentManager.primaryNavigationFragment as FaqFragment
        // The shadow records the URL passed to loadUrl, which is compared with the string
        // resource.
        assertEquals(activity.getString(R.string.faq_url), shadowOf(faq.binding.webView).lastLoadedUrl)
    }
}
