/*
 * Swaps the AnalyticsTracker in Koin for a dynamic proxy, shows the dialog on a themed activity,
 * then taps one of its buttons. The proxy writes into the labels list and the properties field.
 * The tests read these to see what was tracked and which screen name the dialog set on showing.
 * The upgrade test also reads the next command on the NavigationController's flow.
 */
package com.zalravia.core.ui.dialog.collection

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsTracker
import unnamed.EssentialProperties

/** The collection limit dialog: its upgrade button opens the paywall, both buttons close it. */
@RunWith(RobolectricTestRunner::class)
class CollectionLimitDialogFragmentTest {

    @After
    fun stopApp() = stopKoin()

    /** In place of Avo's tracker, this one records the labels tapped and keeps the essential properties. */
    private val labels = mutableListOf<Int>()
    /**
     * Starts as a default instance. The proxy's setter replaces it and its getter returns it, so a
     * read after the dialog's write sees that write.
     */
    private var properties = EssentialProperties()

    private fun show(): Pair<AppCompatActivity, CollectionLimitDialogFragment> {
        // Only three method names are handled. getEssentialProperties returns at once, and the
        // other two fall through to the default answer below.
        val tracker = Proxy.newProxyInstance(AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, method, args ->
            when (method.name) {
                "trackLabelTapped" -> labels += args[0] as Int
                "setEssentialProperties" -> properties = args[0] as EssentialProperties
                "getEssentialProperties" -> return@newProxyInstance properties
            }
            // A primitive boolean return can't take null, which would throw on unboxing, so those
            // calls answer false and every other call answers null.
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as AnalyticsTracker
        // Loaded before the dialog exists, so the tracker the dialog gets from Koin is this proxy.
        loadKoinModules(module { single { tracker } })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        }.setup().get()
        val fragment = CollectionLimitDialogFragment()
        fragment.show(activity.supportFragmentManager, "limit")
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    /**
     * A getter, so each read goes to the Koin context of the running test.
     */
    private val navigationController get() = GlobalContext.get().get<NavigationController>()

    @Test
    fun upgradeOpensThePaywallAndClosesTheDialog() {
        val (_, fragment) = show()
        assertEquals(AppScreenName.UNLOCK_COLLECTIONS_POPUP, properties.appScreenName)

        fragment.requireView().findViewById<android.view.View>(R.id.upgradeButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val command = runBlocking { withTimeout(2_000) { navigationController.navigationFlow.first() } } as NavigationController.Command.Navigate
        assertEquals(R.id.paywallFragment, command.destinationId)
        assertEquals(listOf(R.string.button_upgrade), labels)
        assertFalse(fragment.isAdded)
    }

    @Test
    fun closeOnlyClosesTheDialog() {
        val (_, fragment) = show()

        fragment.requireView().findViewById<android.view.View>(R.id.closeButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(R.string.action_close), labels)
        assertFalse(fragment.isAdded)
    }
}
