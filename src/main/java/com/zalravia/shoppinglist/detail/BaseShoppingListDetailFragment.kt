/*
 * Shared base for a shopping list detail screen, where subclasses supply the colors, title,
 * loading and empty views. The view model is built with the cart id from the navigation arguments.
 * Its state events go through handleState, which either acts on the view model or sharing helper
 * itself or calls one of the abstract hooks. initFirebase runs in onResume and closeFirebase in
 * onPause, so that work happens only while the screen is in front.
 */
package com.zalravia.shoppinglist.detail

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.os.Bundle
import android.view.View
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.shoppinglist.R as ShoppingListR
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.navigation.fragment.navArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import unnamed.ShareLinks
import unnamed.CartFragmentArgs
import unnamed.ShoppingListDetailBinding

abstract class BaseShoppingListDetailFragment : BaseFragment(), MenuProvider {

    /**
     * Resolved lazily with the cart id from createScope as its parameter, so the first access
     * needs the fragment's navigation arguments.
     */
    val viewModel by viewModel<ShoppingListDetailViewModel> { createScope() }
    private val navigationController: NavigationController by inject()
    private val sharingHandler: ShareLinks by inject()
    val navArgs: CartFragmentArgs by navArgs()
    /**
     * Never assigned here: a subclass must set it before any snackbar-showing event arrives, or
     * the lateinit access throws.
     */
    lateinit var binding: ShoppingListDetailBinding

    // Parameters handed to the view model, built from the navigation argument
    private fun createScope(): ParametersHolder {
        return parametersOf(navArgs.cartId)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(ShoppingListR.menu.menu_cart, menu)
        val inviteMenuItem = menu.findItem(ShoppingListR.id.action_invite)
        // Invite visibility is decided once per menu inflation, by asking the view model with the
        // current context.
        inviteMenuItem.isVisible = viewModel.shouldShowInviteButton(requireContext())
    }

    override fun onMenuItemSelected(menuItem: MenuItem):  Boolean {
        when {
            menuItem.itemId == android.R.id.home -> {
                return true
            }
            menuItem.itemId == ShoppingListR.id.action_invite -> {
                trackEvent(R.string.shopping_add_friend)
                // No share UI opens here; handleState opens it when a ShowShareInviteDialog event
                // carrying an invite token arrives.
                viewModel.createInviteToken()
                return true
            }
            menuItem.itemId == ShoppingListR.id.action_edit_cartlist -> {
                trackEvent(R.string.shopping_edit_your_list)
                navigationController.openEditShoppingList(viewModel.cart.firebaseId)
                return true
            }
            else -> return false
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.closeFirebase()
    }

    override fun onResume() {
        super.onResume()
        viewModel.initFirebase()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle at RESUMED, so the menu is added on resume and removed on
        // pause or view destruction, with no duplicates across view recreations.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewModel.state.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun showNetworkError(){
        Snackbar.make(binding.shareSnackbarAnchor, R.string.network_error_message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Unlisted events fall to the else branch and are ignored, and HideLoading switches to the
     * empty state rather than just hiding progress.
     */
    fun handleState(state: DetailEvent) {
        when(state){
            is DetailEvent.ShowLoginRequiredDialog -> viewModel.openShareShoppingList()
            is DetailEvent.ShowShareInviteDialog -> sharingHandler.shareShoppingList(
                context,
                state.inviteToken,
                R.string.shopping_sharing_text
            ){showNetworkError()}
            is DetailEvent.ShowLoading -> showLoading()
            is DetailEvent.HideLoading -> showEmptyState()
            is DetailEvent.ShowError -> Snackbar.make(binding.errorSnackbarAnchor, R.string.network_error_message, Snackbar.LENGTH_LONG).show()
            is DetailEvent.UpdateTitle -> showTitle(state.title)
            is DetailEvent.UpdateThemeColor -> applyColors(state.color, state.colorDark)
            else -> {}
        }
    }

    abstract fun applyColors(color: Int, colorDark: Int)

    abstract fun showLoading()

    abstract fun showEmptyState()

    abstract fun showTitle(title: String)
}
