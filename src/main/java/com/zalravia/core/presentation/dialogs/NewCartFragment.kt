/*
 * Asks the user for a title for a new shopping list, pre-filled from Cart.createTitle, and creates
 * the list through the injected ShoppingListRepository. create stores the positive and negative
 * callbacks in the arguments as Serializable. onCreateDialog reads them back and builds an
 * AlertDialog whose OK button creates the list, loads its cart and passes it on. Its Cancel button
 * calls back only when lists already exist. The completed flag, set whenever a callback fires,
 * decides whether onPause dismisses the fragment.
 */
package com.zalravia.core.presentation.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import com.zalravia.core.data.model.Cart
import com.zalravia.core.misc.applyWindowLayout
import com.zalravia.core.misc.dismissIfAttached
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import java.io.Serializable
import unnamed.FontLoader
import unnamed.NewCartTitleBinding
import unnamed.ShoppingListRepository

class NewCartFragment : DialogFragment() {
    private val cartService: ShoppingListRepository by inject()
    /**
     * Stays false until a button hands control to a callback; while false, onPause dismisses the
     * dialog.
     */
    var completed: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Yields null when create could not store the lambda as Serializable, and the matching
        // button then skips its callback.
        val onClickPositive =
            arguments?.getSerializable("KEY_POSITIVE_FUNCTION") as? (
                (
                    DialogFragment,
                    Cart
                ) -> Unit
            )
        val onClickNegative =
            arguments?.getSerializable("KEY_NEGATIVE_FUNCTION") as?
                (
                    (
                        DialogFragment
                    ) -> Unit
            )

        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogText)
        builder.setTitle(R.string.shopping_create_shopping_list)
        val titleBinding = NewCartTitleBinding.inflate(LayoutInflater.from(context))
        titleBinding.titleInput.setText(Cart.createTitle(requireContext()))
        builder.setView(titleBinding.root)
        builder.setPositiveButton(R.string.general_ok_button_text) { _, _ ->
            val name = titleBinding.titleInput.text.toString()
            // The two calls run in order, each blocking the click handler until it returns,
            // because the cart lookup needs the new id.
            val id = runBlocking { cartService.createShoppingList(name) }
            val cart = runBlocking { cartService.getCart(id) }
            // With no cart found, completed stays false and no callback runs.
            if (cart != null) {
                completed = true
                onClickPositive?.invoke(this, cart)
            }
        }
        builder.setNegativeButton(R.string.general_cancel_button_text) { _, _ ->
            val cartsExist = runBlocking { cartService.hasShoppingLists() }
            // When no shopping lists exist, Cancel neither marks completion nor calls back.
            if (cartsExist) {
                completed = true
                onClickNegative?.invoke(this)
            }
        }

        val dialog = builder.create()
        dialog.setOnShowListener { _ ->
            val ctx = this.context ?: return@setOnShowListener
            val tv = dialog.findViewById<TextView>(android.R.id.message)
            tv?.typeface = FontLoader.getFont(ctx, R.font.roboto)
            val bold = FontLoader.getFont(ctx, R.font.roboto_bold)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.typeface = bold
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.typeface = bold
        }
        return dialog
    }

    override fun onPause() {
        super.onPause()
        if (!completed) {
            dismissIfAttached()
        }
    }

    override fun onResume() {
        super.onResume()
        dialog.applyWindowLayout()
    }

    companion object {
        fun create(
            onClickPositive: ((DialogFragment, Cart) -> Unit)?,
            onClickNegative: ((DialogFragment) -> Unit)?
        ): NewCartFragment {
            val dialog = NewCartFragment()
            val bundle = Bundle()
            // A lambda that is not Serializable is stored as null here.
            bundle.putSerializable("KEY_POSITIVE_FUNCTION", onClickPositive as? Serializable)
            bundle.putSerializable("KEY_NEGATIVE_FUNCTION", onClickNegative as? Serializable)
            dialog.setArguments(bundle)
            return dialog
        }
    }
}
