/*
 * Shows a dialog that lists the repository's cart titles as single-choice items and reports the
 * choice, or a request for a new cart, through the listener. Carts are loaded by blocking on the
 * repository while the dialog is built, and loaded again when OK is pressed, so the chosen index
 * is looked up in that second list. Resuming sets the analytics screen name and sizes the dialog,
 * and any pause closes it.
 */
package com.zalravia.core.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalravia.core.data.model.Cart
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.MealPlanRepository
import unnamed.dismissIfAttached
import unnamed.setDialogWidth

class ChooseCartDialogFragment : DialogFragment() {
    interface CartSelectionListener {
        fun onCartSelected(cart: Cart)
        fun onCreateCart()
    }

    /**
     * Not kept in the arguments, so after the system recreates the fragment it is null and the
     * calls through it do nothing.
     */
    var listener: CartSelectionListener? = null

    private val cartRepository: MealPlanRepository by inject()
    private val trackingService: AnalyticsTracker by inject()

    companion object {
        fun newInstance(firebaseId: String, listener: CartSelectionListener?): ChooseCartDialogFragment {
            val fragment = ChooseCartDialogFragment()

            val args = Bundle()
            args.putString("KEY_FIREBASEID", firebaseId)
            fragment.arguments = args
            fragment.listener = listener

            return fragment
        }
    }

    private fun applyDialogBackground(dialog: AlertDialog, di: DialogInterface) {
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark)
    }

    private fun onPositiveClicked(selected: Int) {
        trackingService.trackButtonPressed(R.string.shopping_ok)
        // The carts are fetched again here. getOrNull gives null for -1 or an index past the list,
        // and then no cart is handed on.
        val cartsPlain = runBlocking { cartRepository.getCarts() }

        cartsPlain.getOrNull(selected)?.let { listener?.onCartSelected(it) }
    }

    private fun onCreateNewClicked() {
        trackingService.trackButtonPressed(R.string.shopping_create_shopping_list)
        listener?.onCreateCart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val firebaseId = arguments?.getString("KEY_FIREBASEID", "") ?: ""

        val carts = runBlocking {
            cartRepository.getCarts()
        }
        val cartsTitles = carts.map { it.title }

        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogText)

        builder.setTitle(R.string.shopping_choose_shopping_list)

        // With no id given, the first cart starts checked.
        var selected = 0
        if (firebaseId.isNullOrEmpty().not()) {
            // indexOfFirst gives -1 when no cart has this id; then no item starts checked, and OK
            // hands on no cart unless one is tapped.
            selected = carts.indexOfFirst { it.firebaseId == firebaseId }
        }

        // Each tap writes its index into selected, which the OK button reads later.
        builder.setSingleChoiceItems(
            cartsTitles.toTypedArray(),
            selected
        ) { _, which ->
            selected = which
        }

        builder.setPositiveButton(R.string.shopping_ok) { _, _ ->
            onPositiveClicked(selected)
        }

        // The create button shows only for fewer than six carts: five carts show it, six hide it.
        if (carts.size < 6) {
            builder.setNeutralButton(R.string.shopping_create_shopping_list) { _, _ ->
                onCreateNewClicked()
            }
        }

        return builder.create().apply {
            setOnShowListener { di -> applyDialogBackground(this, di) }
        }
    }

    override fun onResume() {
        super.onResume()
        val properties = trackingService.getEssentialProperties().copy(
            appScreenName = AppScreenName.SELECT_SHOPPING_LIST
        )
        trackingService.setEssentialProperties(properties)
        trackingService.trackAppBackgrounded()
        dialog.setDialogWidth()
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as leaving the app, closes the dialog.
        dismissIfAttached()
    }
}
