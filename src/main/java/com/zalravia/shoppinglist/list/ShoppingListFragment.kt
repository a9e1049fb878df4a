/*
 * Shows the user's shopping lists in a RecyclerView and turns user actions into
 * ShoppingListViewModel calls, then renders the ShoppingListState values the view model sends back
 * through its events. onCreateView inflates the binding, and onViewCreated pads the header for
 * system insets, registers the menu provider and the event observer, sets up the toolbar and list,
 * and only then asks for the lists. The CartActionListener callbacks and the create-list menu item
 * only track events and forward to the view model. Their outcome returns as states that
 * handleState renders. The binding is assigned in onCreateView, and every later method depends on
 * it.
 */
package com.zalravia.shoppinglist.list

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.data.model.Cart
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R as UiR
import com.zalravia.shoppinglist.R
import com.zalravia.shoppinglist.ShoppingListBaseFragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CartActionListener
import unnamed.CartAdapter
import unnamed.DimensionUtils
import unnamed.LoadingUtils
import unnamed.ShareLinks
import unnamed.ShoppingListBinding
import unnamed.SpacingItemDecoration
import unnamed.showDialogFragment
import unnamed.shoppingLimitDialog

class ShoppingListFragment : BaseFragment(), CartActionListener, MenuProvider {

    companion object

    private val cartService: ShareLinks by inject()
    private val viewModel: ShoppingListViewModel by viewModel()
    /**
     * Built once per fragment instance with the fragment as its listener, so it outlives view
     * recreation and is re-attached to each new RecyclerView in setupRecyclerView.
     */
    private val adapter: CartAdapter = CartAdapter(this)
    override var screenName: AppScreenName? = AppScreenName.SHOPPING_LIST_OVERVIEW
    override var sectionName: String? = AppSectionName.N_A.value

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ShoppingListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShoppingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        // Spacing is given in dp and converted to pixels for the current screen density.
        val spacingItemDecoration = SpacingItemDecoration(bottom = DimensionUtils.dpToPx(16))
        binding.recyclerView.addItemDecoration(spacingItemDecoration)
        binding.recyclerView.adapter = adapter
    }

    override fun onCartClick(shoppingList: Cart) {
        viewModel.createInviteToken(shoppingList)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_shopping_list, menu)
    }

    override fun onEditList(id: String) {
        trackEvent(UiR.string.shopping_edit_your_list)
        viewModel.openShoppingList(id, 2)
    }

    override fun onShareList(id: String) {
        viewModel.openShoppingListDetails(id)
    }

    override fun onDeleteList(id: String, position: Int) {
        trackEvent(UiR.string.shopping_delete_list)
        viewModel.deleteShoppingList(id)
    }

    /**
     * Replaces the value of screenName.
     */
    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true only for the create item, so any other item falls through to the activity's
        // remaining menu handlers.
        return when (menuItem.itemId) {
            R.id.action_create_shopping_list -> {
                trackEvent(UiR.string.shopping_create_list)
                viewModel.createNewShoppingList()
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the navigation is shown again after a screen that hid it.
        viewModel.navigationController.showNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The holder is nullable, so the insets handling only runs when the inflated layout has a
        // holder view.
        binding.holder?.let { holder ->
            val consumeInsets = false
            // Pads the holder by the top system inset
            ViewCompat.setOnApplyWindowInsetsListener(holder) { _, insets ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Combining the two types gives the larger inset per side, e.g. a 24 px status
                    // bar and a 32 px cutout pad the top by 32 px.
                    val systemInsets = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                    )
                    binding.holder.updatePadding(top = systemInsets.top)
                    insets
                } else {
                    binding.holder.updatePadding(top = insets.systemWindowInsetTop)
                    if (consumeInsets) insets.consumeSystemWindowInsets() else insets
                }
            }
            // Requests an insets pass just before the first draw so the listener runs once the
            // view is attached and the padding is in place.
            holder.doOnPreDraw {
                holder.requestApplyInsets()
            }
        }

        // Tying the provider to the view lifecycle at RESUMED adds the menu only while the
        // fragment is resumed and removes it when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // handleState never touches a stale binding.
        viewModel.events.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }

        setupToolbar()
        setupRecyclerView()

        // Runs after the observer is registered, so the states this load produces reach
        // handleState.
        viewModel.getShoppingLists()
    }

    fun handleState(state: ShoppingListState) {
        when (state) {
            is ShoppingListState.Error -> {
                Snackbar.make(binding.holder, UiR.string.network_error_message, Snackbar.LENGTH_LONG).show()
            }
            is ShoppingListState.HideLoading -> LoadingUtils.Progress.hide(binding.progressBar)
            is ShoppingListState.SyncShoppingLists -> viewModel.syncShoppingLists()
            is ShoppingListState.ShowLimitReachedDialog -> {
                shoppingLimitDialog(
                    requireContext()
                ).showDialogFragment(childFragmentManager)
            }
            is ShoppingListState.ShowLoading -> LoadingUtils.Progress.show(binding.progressBar)
            is ShoppingListState.UpdateAdapter -> {
                // An empty list only counts once loading has finished. Then the parent, if it is a
                // ShoppingListBaseFragment, shows its edit screen. An empty list that arrives
                // mid-load is ignored, and the adapter keeps its current rows.
                if (state.carts.isEmpty() && !viewModel.isLoading()) {
                    (parentFragment as? ShoppingListBaseFragment)?.showEditFragment()
                } else if (state.carts.isNotEmpty()) {
                    adapter.updateCarts(
                        state.carts,
                        state.isLoggedIn,
                        state.userId,
                        state.userAvatar
                    )
                }
            }
            is ShoppingListState.ShowLoginRequiredDialog -> viewModel.requestAccountForSharing()
            is ShoppingListState.ShowShareInviteDialog -> {
                // Only the invite token is used here. The trailing lambda shows the same
                // network-error snackbar as the Error state.
                cartService.shareShoppingList(
                    context,
                    state.inviteToken,
                    UiR.string.shopping_sharing_text
                ) {
                    Snackbar.make(binding.holder, UiR.string.network_error_message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
