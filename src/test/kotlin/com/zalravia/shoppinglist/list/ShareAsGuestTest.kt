package com.zalravia.shoppinglist.list

import android.os.Looper
import android.view.View
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.layOut
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A guest's share of a shopping list asks for an account once: back from it, the list stays. */
class ShareAsGuestTest : OpenedByController() {

    @Test
    fun backFromTheAccountCreationStaysOnTheLists() {
        runBlocking { app.users.get(); app.shoppingListRepository.createShoppingList("Week") }
        start()
        activity.binding.navigation.selectedItemId = R.id.shoppingListFragment
        fun rows() = (host.childFragmentManager.primaryNavigationFragment as? ShoppingListFragment)?.binding?.recyclerView
        awaitMainOrFail { (rows()?.adapter?.itemCount ?: 0) > 0 }
        rows()!!.layOut()
        rows()!!.getChildAt(0).findViewById<View>(R.id.btnInviteUser)!!.performClick()
        awaitMainOrFail { host.navController.currentDestination?.id == R.id.accountCreationFragment }

        activity.onBackPressedDispatcher.onBackPressed()
        // The list's view, made again, does not take the held login request a second time.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.shoppingListFragment, host.navController.currentDestination?.id)
    }
}
