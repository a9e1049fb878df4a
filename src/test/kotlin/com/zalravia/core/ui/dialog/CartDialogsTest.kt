/*
 * Runs both cart dialogs on one set of app repositories. One list is stored directly and a second
 * is made through NewCartFragment. The chooser must then list both in the repository's order and
 * hand back the very cart that was picked. The ShoppingListRepository taken from Koin is the state
 * both dialogs share, and the chooser is shown only after the new cart's callback has fired.
 */
package com.zalravia.core.ui.dialog

import com.zalravia.app.zalravia.repository.awaitMain
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.Cart
import kotlinx.coroutines.runBlocking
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
import unnamed.ShoppingListRepository
import unnamed.showDialogFragment

/**
 * The cart dialogs the meal planner, favorites and recipe screens open, on MyApp's modules and the
 * app's realm: NewCartFragment stores the named list and hands it on; ChooseCartDialogFragment lists
 * the stored lists and hands on the one picked.
 */
@RunWith(RobolectricTestRunner::class)
class CartDialogsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    /**
     * The rule chain comes from AppRepositories and runs around each test; the test body reads
     * Koin's GlobalContext, so it relies on these rules having started it.
     */
    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Sets the theme before setup so the dialog's views inflate under AppTheme, waits until the
     * dialog shows, and casts it to AlertDialog, so a fragment whose dialog is of another type
     * fails here.
     */
    private fun show(fragment: DialogFragment): AlertDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        fragment.showDialogFragment(activity.supportFragmentManager)
        awaitMain { fragment.dialog?.isShowing == true }
        return fragment.dialog as AlertDialog
    }

    @Test
    fun newCartStoresTheListAndTheChooserHandsOnThePickedOne() {
        runBlocking { app.users.get() }
        val carts = GlobalContext.get().get<ShoppingListRepository>()
        // Stored directly, so the chooser has two rows and the title set checked below shows that
        // creating Weekend kept Party.
        runBlocking { carts.createShoppingList("Party") }

        val created = mutableListOf<Cart>()
        val newCart = show(NewCartFragment.newInstance(object : NewCartFragment.Listener {
            override fun onCartCreated(cart: Cart) { created += cart }
            override fun onShoppingListExists() {}
        }))
        newCart.findViewById<android.widget.EditText>(R.id.input)!!.setText("Weekend")
        newCart.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The listener is called later on the main thread, so the asserts wait for it rather than
        // reading right after the click.
        awaitMain { created.isNotEmpty() }
        assertEquals(listOf("Weekend"), created.map { it.title })
        assertEquals(setOf("Party", "Weekend"), runBlocking { carts.getCarts() }.map { it.title }.toSet())

        val chosen = mutableListOf<Cart>()
        val chooser = show(ChooseCartDialogFragment.newInstance("", object : ChooseCartDialogFragment.CartSelectionListener {
            override fun onCartSelected(cart: Cart) { chosen += cart }
            override fun onCreateCart() {}
        }))
        val rows = chooser.listView
        val titles = (0 until rows.adapter.count).map { rows.adapter.getItem(it).toString() }
        // Titles come from each adapter item's toString and must match getCarts in the same order.
        assertEquals(runBlocking { carts.getCarts() }.map { it.title }, titles)
        val weekend = titles.indexOf("Weekend")
        rows.performItemClick(null, weekend, rows.adapter.getItemId(weekend))
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { chosen.isNotEmpty() }
        // Ids are compared, not titles, so the chooser must hand on the stored cart itself.
        assertEquals(created.single().firebaseId, chosen.single().firebaseId)
    }
}
