/*
 * Shared base for cart screens. It builds a CartViewModel for the cart ID taken from navigation
 * arguments and turns the model's CartEvent stream into dialogs, snackbars or calls to abstract
 * hooks that subclasses implement. Firebase is started in onResume and the database is closed in
 * onPause, so the connection exists only while the screen is in the foreground. The invite menu
 * item is shown only to the cart owner.
 */
package com.zalravia.app.zalravia.fragments.cart

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.dialogs.ShareCartDialogFragment
import com.zalravia.app.zalravia.misc.showDialog
import com.zalravia.core.BaseFragment
import com.zalravia.core.presentation.NavigationController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.CartEvent
import unnamed.CartFragmentArgs
import unnamed.FragmentCartBinding

abstract class BaseCartFragment : BaseFragment() {
    protected val args by navArgs<CartFragmentArgs>()
    /**
     * The view model is created on first access, and args.cartId is read at that moment.
     */
    val viewModel: CartViewModel by viewModel { parametersOf(args.cartId) }
    private val navigationController: NavigationController by inject()

    /**
     * Subclasses must assign this before any Error event or "ERROR" result arrives, because both
     * handlers read it to anchor their snackbars.
     */
    lateinit var binding: FragmentCartBinding

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cart_menu, menu)
        val invite = menu.findItem(R.id.invite)
        // Ownership is checked only when the menu is inflated, so a later change in ownership does
        // not update the item's visibility.
        invite.isVisible = viewModel.isCartOwner(requireContext())
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.destinations -> navigationController.openCartEdit(viewModel.cart.firebaseId)

            // Home is consumed with no action, so the superclass's handling of it never runs.
            android.R.id.home -> {}

            R.id.invite -> viewModel.createInviteToken()

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        viewModel.closeDatabase()
    }


    override fun onResume() {
        super.onResume()
        viewModel.initFirebase()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // events do not reach a stale binding.
        viewModel.events.observe(viewLifecycleOwner) {
            handleState(it)
        }
        // Any child fragment that posts a result under the "ERROR" key triggers this snackbar, and
        // the result bundle is ignored.
        childFragmentManager.setFragmentResultListener("ERROR", this) { _, _ ->
            Snackbar.make(binding.coordinator, R.string.missing_data, Snackbar.LENGTH_LONG).show()
        }
    }

    abstract fun navigateToCheckout()
    abstract fun navigateBack()
    abstract fun showMessage(titleId: Int, messageId: Int)
    abstract fun showErrorMessage(message: String)

    private fun handleState(it: CartEvent) {
        when (it) {
            is CartEvent.ShowDialog -> {
                val dialog = Dialogs.createCartDialog(requireContext(), navigationController)
                dialog.showDialog(childFragmentManager)
            }

            is CartEvent.ShareCart -> {
                val dialog = ShareCartDialogFragment.create(it.inviteLink, it.cartName)
                dialog.showDialog(childFragmentManager)
            }

            is CartEvent.NavigateToCheckout -> navigateToCheckout()
            is CartEvent.NavigateBack -> navigateBack()

            is CartEvent.Error -> {
                // This snackbar is anchored to cartContent, while the "ERROR" result snackbar uses
                // coordinator.
                Snackbar.make(binding.cartContent, R.string.missing_data, Snackbar.LENGTH_LONG).show()
            }

            is CartEvent.ErrorMessage -> showErrorMessage(it.message)

            is CartEvent.Message -> showMessage(it.titleId, it.messageId)
        }
    }
}
