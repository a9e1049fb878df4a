/*
 * A single-choice dialog lists cart titles from the repository, preselects one, and hands the
 * chosen Cart to a positive callback. The callbacks travel in the arguments Bundle through `as?
 * Serializable`, so a callback that is not Serializable is stored as null and its button does
 * nothing. A Ref.IntRef shared by the item and OK listeners holds the checked index. OK loads the
 * carts again and picks the cart at that index. The dialog dismisses itself whenever the fragment
 * pauses.
 */
package com.zalravia.core.presentation.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import com.zalravia.core.data.model.Cart
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.keepDialogOnScreen
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import unnamed.ShoppingListRepository

class ChooseCartDialogFragment : DialogFragment() {

    /**
     * Resolved through Koin on first access, and used both when building the list and when OK is
     * pressed.
     */
    private val cartRepository: ShoppingListRepository by inject()


    companion object {
        fun newInstance(
            firebaseId: String,
            onClickPositive: ((cart: Cart?) -> Unit)?,
            onClickNeutral: (() -> Unit)?
        ): ChooseCartDialogFragment {
            val myFragment = ChooseCartDialogFragment()

            val args = Bundle()
            // These keys must match the ones read in onCreateDialog.
            args.putString("KEY_FIREBASEID", firebaseId)
            args.putSerializable(
                "KEY_POSITIVE_FUNCTION",
                onClickPositive as? Serializable
            )
            args.putSerializable("KEY_NEUTRAL_FUNCTION", onClickNeutral as? Serializable)

            myFragment.arguments = args

            return myFragment
        }
    }

    private fun setCheckedItem(
        checkedItemIndex: Ref.IntRef,
        di: DialogInterface,
        which: Int
    ) {
        // which is the tapped row, and it matches the cart's position in the list returned by
        // getCarts.
        checkedItemIndex.element = which
    }

    private fun onPositiveClick(
        onClickPositive: ((cart: Cart?) -> Unit)?,
        checkedItemIndex: Ref.IntRef,
        di: DialogInterface,
        i: Int
    ) {
        // Carts are fetched again, so the index applies to the current list. getOrNull yields null
        // when the index is -1 or beyond the list, and the callback then receives null.
        val cart = runBlocking { cartRepository.getCarts().getOrNull(checkedItemIndex.element) }


        onClickPositive?.invoke(cart)
    }

    private fun onNeutralClick(
        onClickNeutral: (() -> Unit)?,
        di: DialogInterface,
        which: Int
    ) {

        onClickNeutral?.invoke()
    }


    private fun applyDarkBackground(
        dialog: AlertDialog,
        di: DialogInterface
    ) {
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // An empty id skips the lookup below.
        val firebaseId = arguments?.getString("KEY_FIREBASEID", "") ?: ""

        val onClickPositive = getArguments()?.getSerializable("KEY_POSITIVE_FUNCTION")
                as? (cart: Cart?) -> Unit

        val onClickNeutral = getArguments()?.getSerializable("KEY_NEUTRAL_FUNCTION")
                as? () -> Unit

        val carts = runBlocking { cartRepository.getCarts() }
        val cartsName = carts.map { it.title }.toList()

        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogText)
        builder.setTitle(R.string.shopping_choose_shopping_list)

        // IntRef starts at 0, so without a firebaseId the first cart is preselected.
        val checkedItemIndex = Ref.IntRef()

        if (firebaseId.isNotEmpty()) {
            // indexOfFirst returns -1 when no cart matches, and setSingleChoiceItems then checks
            // no item.
            checkedItemIndex.element =
                carts.indexOfFirst { it.firebaseId == firebaseId }
        }

        builder.setSingleChoiceItems(cartsName.toTypedArray(), checkedItemIndex.element) { di, which ->
            setCheckedItem(
                checkedItemIndex,
                di,
                which
            )
        }

        builder.setPositiveButton(R.string.shopping_ok) { di, i ->
            onPositiveClick(
                onClickPositive,
                checkedItemIndex,
                di,
                i
            )
        }

        // The create button appears only for fewer than six carts. For example, five carts show it
        // and six do not.
        if (carts.size < 6) {
            builder.setNeutralButton(R.string.shopping_create_shopping_list) { di, i ->
                onNeutralClick(
                    onClickNeutral,
                    di,
                    i
                )
            }
        }

        val customFlowDialog = builder.create()

        customFlowDialog
            .setOnShowListener {
                // The dark background is applied once the dialog is shown.
                applyDarkBackground(customFlowDialog, it)
            }

        return customFlowDialog
    }

    override fun onPause() {
        super.onPause()
        // Every pause closes the dialog, so it does not stay open across onPause.
        dismissIfAttached()
    }

    override fun onResume() {
        super.onResume()
        // dialog here is the DialogFragment's own dialog, which is the one returned by
        // onCreateDialog.
        dialog.keepDialogOnScreen()
    }
}
