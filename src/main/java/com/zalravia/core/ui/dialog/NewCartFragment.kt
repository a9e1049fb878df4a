/*
 * Shows an alert dialog that asks for a shopping list name, prefilled from getShoppingUpdatedText,
 * and reports the outcome to a Listener handed to newInstance. OK creates the list through the
 * injected MealPlanRepository in a coroutine, then passes back the cart read by the returned id.
 * Cancel asks the repository whether any shopping lists exist and tells the listener only if they
 * do. Fonts are applied once the dialog is shown, and the width is set again on every resume.
 */
package com.zalravia.core.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalravia.core.data.model.Cart
import com.zalravia.core.extension.unscopedJobs
import com.zalravia.core.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import androidx.appcompat.app.AlertDialog
import unnamed.DialogNewCartBinding
import unnamed.FontLoader
import unnamed.MealPlanRepository
import unnamed.getShoppingUpdatedText
import unnamed.setDialogWidth

class NewCartFragment : DialogFragment() {

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AlertDialogText)
        dialogBuilder.setTitle(R.string.shopping_create_shopping_list)
        val dialogBinding = DialogNewCartBinding.inflate(layoutInflater)
        dialogBinding.input.setText(context?.getShoppingUpdatedText())
        dialogBuilder.setView(dialogBinding.root)

        // The AlertDialog closes on the click while the coroutine keeps running, so the listener
        // may hear of the cart after the dialog is gone.
        dialogBuilder.setPositiveButton(R.string.general_ok_button_text) { dialog: DialogInterface, _: Int ->
            val recipeName = dialogBinding.input.text.toString()
            // Creates the list in a coroutine without blocking the click, then reads the cart back
            // by the returned id; the listener hears only of a cart that was found.
            CoroutineScope(Dispatchers.Main + unscopedJobs).launch {
                val cartId = shoppingService.createShoppingList(recipeName)
                val cart = shoppingService.getCart(cartId)
                if (cart != null) {
                    listener?.onCartCreated(cart)
                }
            }
        }

        // The handler waits for the repository's answer before it returns, so the listener is
        // called inside the click; when there are no lists, nothing is reported.
        dialogBuilder.setNegativeButton(R.string.general_cancel_button_text) { dialog: DialogInterface, _: Int ->
            val hasShoppingLists = runBlocking { shoppingService.hasShoppingLists() }
            if (hasShoppingLists) {
                listener?.onShoppingListExists()
            }
        }

        val dialog = dialogBuilder.create()

        // Typefaces are set on the shown dialog rather than through the builder. Each view lookup
        // is null-safe, since a dialog built from a custom view may have no message view.
        dialog.setOnShowListener {
            // Styling is skipped when the fragment no longer has a context.
            val context = context ?: return@setOnShowListener
            val message = dialog.findViewById<TextView>(android.R.id.message)
            val regularTypeface = FontLoader.loadFont(context, R.font.roboto)
            message?.typeface = regularTypeface

            val boldTypeface = FontLoader.loadFont(context, R.font.roboto_bold)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.typeface = boldTypeface
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.typeface = boldTypeface
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        dialog.setDialogWidth()
    }

    /**
     * The listener is held only in a field and not in the arguments, so a fragment recreated by
     * the system starts with none and every call on it is skipped.
     */
    private var listener: Listener? = null
    private val shoppingService: MealPlanRepository by inject()

    interface Listener {

        fun onCartCreated(cart: Cart)
        fun onShoppingListExists()
    }

    companion object {

        fun newInstance(listener: Listener?): NewCartFragment {
            val fragment = NewCartFragment()
            fragment.listener = listener
            return fragment
        }
    }
}
