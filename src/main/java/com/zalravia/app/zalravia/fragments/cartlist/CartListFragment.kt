/*
 * Shows the user's carts in a RecyclerView driven by CartListViewModel. The view model's state
 * LiveData is observed once the view exists, and each state is routed through handleState to the
 * progress bar, an error dialog or the adapter. The toolbar menu's add action creates a cart only
 * when the device is online. Open and delete callbacks from the adapter are forwarded to the view
 * model by cart id.
 */
package com.zalravia.app.zalravia.fragments.cartlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.app.zalravia.misc.isNetworkConnected
import com.zalravia.app.zalravia.misc.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CartListAdapter
import unnamed.CartListBinding
import unnamed.CartListListener
import unnamed.CartListState
import unnamed.ItemSpacingDecoration
import unnamed.ViewAnimations

class CartListFragment : Fragment(), CartListListener {
    val viewModel: CartListViewModel by viewModel()
    /**
     * Assigned in onCreateView. Reading it before that throws.
     */
    lateinit var binding: CartListBinding

    /**
     * Built when the fragment is constructed, with this fragment as its listener, so the adapter
     * outlives view recreation and is reattached in setupRecyclerView.
     */
    private val adapter = CartListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called and the add action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CartListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // handleState never touches a stale binding.
        viewModel.getCartsState().observe(viewLifecycleOwner) { state -> handleState(state) }
        setupToolbar()
        setupRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cart_actions_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the add item is handled here. Every item, including add, still returns super's
        // result instead of true.
        if (item.itemId == R.id.add) {
            if (requireContext().isNetworkConnected)
                viewModel.addCart(requireContext())
            else
                Snackbar.make(binding.snackbarContainer, R.string.cloud_not_connected, Snackbar.LENGTH_LONG).show()
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            // The title is written into the binding's own title view, not the action bar title.
            // getString is qualified because inside apply the receiver is the activity.
            binding.title.text = this@CartListFragment.getString(R.string.cart_title)
        }
    }

    fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            addItemDecoration(
                ItemSpacingDecoration(dpToPx(16), dpToPx(16), dpToPx(16), 0)
            )
            // Qualified because inside apply, a bare adapter would name the RecyclerView's own
            // adapter property.
            adapter = this@CartListFragment.adapter
        }
    }

    fun handleState(state: CartListState) {
        // The when covers Loading, Error and Content. Only Content changes the list, by passing
        // both carts and shopping lists to the adapter.
        when (state) {
            is CartListState.Loading -> ViewAnimations.animateProgressBar(binding.progress)
            is CartListState.Error -> Dialogs.createErrorDialog(requireContext()).showDialog(childFragmentManager)
            is CartListState.Content -> adapter.setItems(state.carts, state.shoppingLists)
        }
    }

    override fun onCartOpen(cartId: String) {
        viewModel.navigateToCart(cartId)
    }

    override fun onCartDelete(cartId: String) {
        viewModel.deleteCart(cartId)
    }

    companion object
}
