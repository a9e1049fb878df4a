/*
 * Shows the screen for a user with no carts. The view is inflated through a view binding, whose
 * toolbar becomes the activity's action bar with the empty-cart title. Once the view exists, the
 * Koin-provided view model is asked to load carts, which may move on to the cart list by itself.
 * The create button hands off to the view model only while a network connection is reported;
 * otherwise it shows a long Snackbar.
 */
package com.zalravia.app.zalravia.fragments.cartlistempty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.databinding.FragmentCartListEmptyBinding
import com.zalravia.app.zalravia.misc.isNetworkConnected
import org.koin.androidx.viewmodel.ext.android.viewModel

class CartListEmptyFragment : Fragment() {
    private val viewModel: CartListEmptyViewModel by viewModel()

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCartListEmptyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCartListEmptyBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupClickListener()

        // Runs after the toolbar and listener are ready, so the screen works even if this call
        // finds no carts.
        viewModel.loadCarts()
    }

    private fun setupClickListener() {
        binding.createCartButton.setOnClickListener {
            // Connectivity is checked at click time, not when the listener is attached.
            if (requireContext().isNetworkConnected) {
                viewModel.createCart(requireContext())
            } else {
                Snackbar.make(binding.contentContainer, R.string.error_network_required, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The host activity must be an AppCompatActivity, or this cast throws.
     */
    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.appBar.toolbarLayout.toolbar)
        binding.appBar.toolbarLayout.toolbarTitle.text = getString(R.string.cart_empty_title)
    }
}
