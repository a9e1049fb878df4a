package com.zalravia.shoppinglist.list

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.layOut
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A guest's share of a shopping list asks for an account once: back from it, the list stays. */
@RunWith(RobolectricTestRunner::class)
class ShareAsGuestTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun backFromTheAccountCreationStaysOnTheLists() {
        runBlocking { app.users.get(); app.shoppingListRepository.createShoppingList("Week") }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        activity.binding.navigation.selectedItemId = R.id.shoppingListFragment
        fun rows() = (host.childFragmentManager.primaryNavigationFragment as? ShoppingListFragment)?.binding?.recyclerView
        awaitMainOrFail { (rows()?.adapter?.itemCount ?: 0) > 0 }
        rows()!!.layOut()
        rows()!!.getChildAt(0).findViewById<android.view.View>(R.id.btnInviteUser)!!.performClick()
        awaitMainOrFail { host.navController.currentDestination?.id == R.id.accountCreationFragment }

        activity.onBackPressedDispatcher.onBackPressed()
        // The list's view, made again, does not take the held login request a second time.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.shoppingListFragment, host.navController.currentDestination?.id)
    }
}
