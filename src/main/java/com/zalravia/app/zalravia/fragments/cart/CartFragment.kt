/*
 * Shows a shopping cart as a swipeable list under a toolbar and a recipe tab strip, using the
 * binding and viewModel inherited from BaseCartFragment. User actions from the adapter, tabs,
 * buttons and swipes go to the view model, and most are followed by updateAdapterItems so the list
 * is rebuilt. The view model reports back through CartViewState events, which observeViewModel
 * routes into handleViewState. onCreateView must assign binding before onViewCreated wires the
 * toolbar, tabs, list, add button and observer. TabScrollListener moves the tab strip with the
 * list, and swipeHandler draws and handles the row swipes.
 */
package com.zalravia.app.zalravia.fragments.cart

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.base.maps.BaseMapsActivity
import com.zalravia.app.zalravia.fragments.dialogs.AddCustomIngredientDialogFragment
import com.zalravia.app.zalravia.fragments.dialogs.LocationRequestDialogFragment
import com.zalravia.app.zalravia.misc.configureTabs
import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.app.zalravia.misc.dpToPxFloat
import com.zalravia.app.zalravia.misc.openUrl
import com.zalravia.app.zalravia.misc.showDialog
import com.zalravia.app.zalravia.misc.startActivityFromContext
import com.zalravia.app.zalravia.misc.startActivityFromFragment
import com.zalravia.core.analytics.Analytics
import org.koin.android.ext.android.inject
import unnamed.CartAdapter
import unnamed.CartBinding
import unnamed.CartListener
import unnamed.CartViewState
import unnamed.DrawableLoader
import androidx.core.content.ContextCompat
import unnamed.IngredientAdapter
import unnamed.PermissionUtil
import unnamed.PromoAnimations
import unnamed.RefreshTask
import unnamed.Subscription
import unnamed.TabClickListener
import unnamed.ToolbarStyler

/**
 * Receives cart callbacks from the adapter and dialogs as CartListener, and tab clicks from
 * slidingTabLayout as TabClickListener.
 */
class CartFragment : BaseCartFragment(), CartListener, TabClickListener {

    /**
     * Lazy because requireContext only works once the fragment is attached, which is later than
     * field initialisation.
     */
    private val cartAdapter: CartAdapter by lazy { CartAdapter(requireContext(), this) }
    private val analytics: Analytics by inject()
    private var activeSubscription: Subscription? = null
    private var activeRefresh: RefreshTask? = null
    private val uiHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored in the inherited binding field, which every later view access reads, so this has
        // to run before onViewCreated.
        binding = CartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Cancels pending work and posted callbacks so nothing touches the views while the
        // fragment is paused.
        activeSubscription?.cancel()
        activeRefresh?.cancel()
        uiHandler.removeCallbacksAndMessages(null)
        // Undoes the keep-screen-on flag that onResume adds, so the flag holds only while this
        // screen is in the foreground.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the cart state and recipe tracking are refreshed each time the
        // user returns here.
        viewModel.onShopClick(requireContext())
        viewModel.trackRecipes()

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar setup comes first so updateToolbar can style a toolbar that is already the
        // support action bar.
        setupToolbar()
        updateToolbar()
        binding.slidingTabLayout.setOnTabClickListener(this)
        setupRecyclerView()
        setupAddButton()
        observeViewModel()
    }

    private fun setupAddButton() {
        binding.addButton.setOnClickListener { onAddButtonClick(it) }
    }

    private fun updateToolbar() {
        with(binding.includeToolbar.toolbar) {
            title.text = viewModel.cart.title
            // Title and colour come from the current cart held by the view model.
            ToolbarStyler.setToolbarColor(toolbar, viewModel.cart.color)
        }
    }


    private fun setupRecyclerView() {
        binding.recyclerView.adapter = cartAdapter
        binding.recyclerView.addOnScrollListener(TabScrollListener())
        // Keeps at most one recycled holder of view type 0 in the pool.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 1)
        // Attaches the swipe callback below; which rows can be swiped is decided in its
        // getSwipeDirs.
        ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.recyclerView)
    }

    override fun onTabSelected(id: String) {

        // Only acts when the adapter holds more than one item; with one item or none a tab click
        // changes nothing.
        if (cartAdapter.currentItems().size > 1) {
            viewModel.selectRecipe(id)
            cartAdapter.setSelectedId(id)

            viewModel.updateAdapterItems(requireContext())

            with(binding.slidingTabLayout) {
                // The view model's eligibility flag decides whether the tab strip is shown at all.
                visibility = if (!viewModel.isEligibleForRewe) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onRetailerSelected(position: Int, retailerId: String) {
        // Selecting the retailer that is already active does nothing, which avoids a needless
        // rebuild.
        if (viewModel.isSelectedRetailer(retailerId)) {
            return
        }

        viewModel.selectRetailer(retailerId)
        viewModel.updateAdapterItems(requireContext())

        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager

        // Reads the first visible row after the rebuild and passes it to the adapter.
        cartAdapter.updateVisiblePosition(layoutManager.findFirstVisibleItemPosition())
    }

    override fun showMessage(title: Int, color: Int) {
        binding.includeToolbar.toolbar.title.setText(title)
    }

    override fun showErrorMessage(title: String) {
        binding.includeToolbar.toolbar.title.text = title
    }

    override fun navigateBack() {
        PromoAnimations.hideViews(binding.recyclerView, binding.addButton, binding.slidingTabLayout)
        PromoAnimations.showViews(binding.emptyStateView)
    }


    override fun showUndoSnackbar() {
        with(Snackbar.make(binding.coordinatorLayout, R.string.snack_bar_undo, Snackbar.LENGTH_LONG)) {
            show()
        }
    }

    override fun navigateToCheckout() {
        PromoAnimations.hideViews(binding.emptyStateView)
        PromoAnimations.showViews(binding.recyclerView, binding.addButton, binding.slidingTabLayout)
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        // The bound toolbar becomes the action bar, and the home-as-up arrow calls onNavigateBack.
        activity.setSupportActionBar(binding.includeToolbar.toolbar.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.includeToolbar.toolbar.toolbar.setNavigationOnClickListener { onNavigateBack(it) }
    }

    override fun onCollapseOffset(id: String, offset: Int) {
        viewModel.updateCollapseOffset(id, offset)
    }

    private fun onNavigateBack(view: View?) {
        activity?.onBackPressed()
    }

    private fun onAddButtonClick(view: View?) {
        // Any selected recipe is cleared in both the view model and the adapter before the
        // custom-item dialog opens.
        if (viewModel.hasSelectedRecipe()) {
            viewModel.clearSelectedRecipe()
            cartAdapter.setSelectedId("")
            viewModel.updateAdapterItems(requireContext())
        }

        AddCustomIngredientDialogFragment.newInstance().showDialog(childFragmentManager)
        viewModel.fetchIngredients()

        // Logged as "new"; onEditCustomItem logs "edit" for the same dialog.
        viewModel.trackShoppingMode("new")
    }

    override fun onReweShoppingClick() {
        viewModel.getReweShoppingUrl()
    }

    override fun onDeleteCartRecipe(id: String, gdocs: String) {
        // The first lambda removes the recipe and refreshes the shop state; the second only
        // commits the adapter's pending removal.
        val dialog = Dialogs.createDeleteRecipeDialog(requireContext(), {
            viewModel.removeRecipe(id, gdocs)
            viewModel.onShopClick(requireContext())
        }, {
            cartAdapter.commitPendingRemoval()
        })

        dialog.showDialog(childFragmentManager)
    }


    override fun onEditCustomItem(id: String, title: String, quantity: String) {
        AddCustomIngredientDialogFragment.newInstance(id, title, quantity).showDialog(childFragmentManager)
        viewModel.trackShoppingMode("edit")
    }

    override fun onAddCustomItem(title: String, quantity: String, id: String) {
        viewModel.addCustomItem(title, quantity, id)
        viewModel.updateAdapterItems(requireContext())
    }

    override fun onToggleShowChecked() {
        viewModel.toggleShowChecked()
        viewModel.updateAdapterItems(requireContext())
    }

    override fun onMapsClick() {
        if (hasLocationPermission()) {
            val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // Opens location settings only when a LocationManager exists and both GPS and network
            // providers are off; if the manager is null, the maps screen opens anyway.
            if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER
                )
            ) {
                openLocationSettings()
            } else {
                openMaps()
            }
        } else {
            showLocationPermissionDialog()
        }
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Starts the settings screen only if some activity resolves the intent; otherwise the tap
        // does nothing.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivityFromContext(requireContext(), intent)
        }
    }

    private fun openMaps() {
        val intent = BaseMapsActivity.newIntent(requireContext(), viewModel.selectedRetailerId)
        startActivityFromFragment(this, intent)
        // Tracks the same retailer id that was passed to the maps screen.
        analytics.trackMapsOpened(viewModel.selectedRetailerId)
    }

    private fun showLocationPermissionDialog() {
        val dialog = LocationRequestDialogFragment.newInstance {}
        dialog.showDialog(childFragmentManager)
    }

    private fun hasLocationPermission(): Boolean {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        return PermissionUtil.hasPermissions(context, *permissions)
    }

    override fun updateCustomItem(title: String, quantity: String, firebaseId: String) {
        viewModel.updateCustomItem(title, quantity, firebaseId)
        viewModel.updateAdapterItems(requireContext())
    }

    override fun onShoppingDone() {
        // The cart is deleted before navigating back.
        viewModel.deleteCart()
        viewModel.goBack()
    }

    private fun showShoppingDoneDialog() {
        val dialog = Dialogs.createRichContentDialog(requireContext()) { onShoppingDone() }
        dialog.showDialog(childFragmentManager)
    }

    /**
     * Starts with no drag or swipe flags; getSwipeDirs below supplies the swipe directions for
     * each row.
     */
    private val swipeHandler = object : ItemTouchHelper.SimpleCallback(0, 0) {

        // Icons and colours load lazily because they need a context, which is not available when
        // the fragment object is built.
        private val iconCheck: Drawable? by lazy {
            DrawableLoader.getDrawable(requireContext(), R.drawable.ic_check_black_24dp)
        }
        private val iconUndo: Drawable? by lazy {
            DrawableLoader.getDrawable(requireContext(), R.drawable.ic_delete_off_black_24dp)
        }
        private val iconTrash: Drawable? by lazy {
            DrawableLoader.getDrawable(requireContext(), R.drawable.ic_delete_black_24dp)
        }

        private val backgroundGreen: ColorDrawable by lazy {
            val color = ContextCompat.getColor(requireContext(), R.color.shopping_list_swipe_check)
            ColorDrawable(color)
        }
        private val backgroundRed: ColorDrawable by lazy {
            val color = ContextCompat.getColor(requireContext(), R.color.shopping_list_swipe_trash)
            ColorDrawable(color)
        }

        // 32dp in pixels, the gap between the row edge and a swipe icon.
        private val iconHorizontalMargin: Int by lazy { 32.dpToPx() }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Dragging rows is not supported.
            return false
        }

        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            when (viewHolder.itemViewType) {
                // View type 3 can be swiped either way, type 6 only to the right, and every other
                // type cannot be swiped.
                3 -> ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                6 -> ItemTouchHelper.RIGHT
                else -> 0
            }


        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // A pending removal is committed and offered for undo instead of acting on the swiped
            // row.
            if (cartAdapter.hasPendingRemoval()) {
                cartAdapter.commitPendingRemoval()
                showUndoSnackbar()
            } else {
                // Only view types 3 and 6 can be swiped, so any holder reaching this point is
                // expected to be an ItemHolder.
                val itemHolder = viewHolder as IngredientAdapter.ItemHolder
                val id = itemHolder.ingredientId()
                // For a type 3 row, a right swipe asks to delete it and a left swipe toggles its
                // checked state; a type 6 row is always toggled.
                if (itemHolder.itemViewType == 3 && direction == ItemTouchHelper.RIGHT) {
                    // show dialog and refresh ui
                    showDeleteIngredientDialog(id, itemHolder.isCustom(), itemHolder.firebaseId())
                    // The rebuild returns the swiped row to view while the dialog is open; removal
                    // only happens if the user confirms.
                    viewModel.updateAdapterItems(requireContext())
                } else {
                    viewModel.setIngredientChecked(
                        id, !itemHolder.isChecked(), itemHolder.isCustom(),
                        itemHolder.firebaseId()
                    )
                    with(viewModel) {
                        updateAdapterItems(requireContext())
                    }
                }
            }
        }

        private fun showDeleteIngredientDialog(id: String, isCustom: Boolean, firebaseId: String) {
            val dialog = Dialogs.createDeleteIngredientDialog(requireContext(), {
                viewModel.removeIngredients(id, isCustom, firebaseId)
                with(viewModel) {
                    updateAdapterItems(requireContext())
                }
            })

            dialog.showDialog(childFragmentManager)
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            // Custom drawing applies only to swipes; drags and idle states fall through to the
            // default drawing.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                val itemView = viewHolder.itemView
                val input = 10f
                // A left swipe reveals a green strip from the row's right edge to the finger, with
                // a check icon inside it.
                if (dX < 0) {
                    val left0 = (itemView.right + dX).toInt()
                    backgroundGreen.setBounds(left0, itemView.top, itemView.right, itemView.bottom)
                    backgroundGreen.draw(c)
                    if (iconCheck != null) {
                        val icon = iconCheck!!
                        val iconMargin = (icon.intrinsicHeight / 2)
                        val top = itemView.top + ((itemView.bottom - itemView.top) / 2 - iconMargin)
                        val right = itemView.right - iconHorizontalMargin
                        val left = right - icon.intrinsicWidth
                        val bottom = top + icon.intrinsicHeight
                        // The icon appears only once the strip extends past the icon's left edge,
                        // and fades in at 10 alpha per pixel, capped at 255. For example, 12 px
                        // past gives alpha 120, and 26 px or more gives 255.
                        if (left0 < left) {
                            icon.setBounds(left, top, right, bottom)
                            val iconAlpha = (input * (left - left0)).toInt()
                            icon.alpha = if (iconAlpha > 255) 255 else iconAlpha
                            icon.draw(c)
                        }
                    }
                } else if (viewHolder.itemViewType == 6) {
                    if (iconUndo != null) {
                        val icon = iconUndo!!
                        val iconMargin = (icon.intrinsicHeight / 2)
                        val top = itemView.top + ((itemView.bottom - itemView.top) / 2 - iconMargin)
                        val left = iconHorizontalMargin
                        val right = left + icon.intrinsicWidth
                        val bottom = top + icon.intrinsicHeight
                        // The threshold is the margin plus the icon width. With a 64 px margin and
                        // a 48 px icon it is 112, so dX 120 gives alpha 80.
                        val threshold = iconHorizontalMargin + icon.intrinsicWidth
                        if (dX > threshold) {
                            icon.setBounds(left, top, right, bottom)
                            val iconAlpha = (input * (dX - threshold)).toInt()
                            icon.alpha = if (iconAlpha > 255) 255 else iconAlpha
                            icon.draw(c)
                        }
                    }
                } else {
                    // Any other right swipe gets a red strip from the left edge to the finger,
                    // with the same fade-in rule for the trash icon.
                    backgroundRed.setBounds(0, itemView.top, dX.toInt(), itemView.bottom)
                    backgroundRed.draw(c)
                    if (iconTrash != null) {
                        val icon = iconTrash!!
                        val iconMargin = (icon.intrinsicHeight / 2)
                        val top = itemView.top + ((itemView.bottom - itemView.top) / 2 - iconMargin)
                        val left = iconHorizontalMargin
                        val right = left + icon.intrinsicWidth
                        val bottom = top + icon.intrinsicHeight
                        val threshold = iconHorizontalMargin + icon.intrinsicWidth
                        if (dX > threshold) {
                            icon.setBounds(left, top, right, bottom)
                            val iconAlpha = (input * (dX - threshold)).toInt()
                            icon.alpha = if (iconAlpha > 255) 255 else iconAlpha
                            icon.draw(c)
                        }
                    }
                }
            }
            // The default call still moves the row by dX, so the backgrounds above show in the
            // space it leaves.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so events stop arriving when the view is destroyed, even if
        // the fragment lives on.
        viewModel.events.observe(viewLifecycleOwner, Observer { handleViewState(it) })
        if (!hasLocationPermission()) {
            // Store observation starts only when location permission is missing.
            viewModel.observeStores()
        }
    }

    private fun handleViewState(state: CartViewState) {
        when (state) {
            is CartViewState.ShowTabs -> showTabs(state)
            is CartViewState.RemoveIngredients -> {
                // The removal is committed at once, so this event leaves no pending removal to
                // undo.
                cartAdapter.removeIngredients(state.id, state.isCustom, state.firebaseId)
                cartAdapter.commitPendingRemoval()
            }
            is CartViewState.ShoppingDone -> showShoppingDoneDialog()
            is CartViewState.Refresh -> viewModel.updateAdapterItems(requireContext())
            is CartViewState.OpenUrl -> openUrl(requireContext(),state.url)
        }
    }

    private fun showTabs(state: CartViewState.ShowTabs) {

        // Scrolls to the selected tab half a second later, after the new items have been laid out.
        binding.slidingTabLayout.postDelayed({
            refreshTabLayout()
        }, 500L)

        binding.slidingTabLayout.items = state.items
        // If no item matches selectedId, indexOfFirst yields -1.
        binding.slidingTabLayout.preSelectedItemIndex = state.items.indexOfFirst { it.id ==  state.selectedId}

        binding.slidingTabLayout.visibility = if (!viewModel.isEligibleForRewe) View.GONE else View.VISIBLE
        // A stored position of 0 means the tab top has not been measured yet, so it is measured
        // after layout; otherwise the stored value is reused.
        if (viewModel.listPosition == 0) {
            android.os.Handler().post { updateTabPosition() }
        } else {
            binding.slidingTabLayout.configureTabs(top = viewModel.listPosition)
        }
    }

    private fun updateTabPosition() {
        val location = intArrayOf(0, 0)
        // Reads the window position of the list's second child. If that child does not exist, the
        // location stays at 0 and the next showTabs measures again.
        binding.recyclerView.getChildAt(1)?.getLocationInWindow(location)
        // Stored in the view model, so later calls to showTabs reuse it instead of measuring.
        viewModel.listPosition = location[1]
        binding.slidingTabLayout.configureTabs(top = viewModel.listPosition)
    }

    private fun refreshTabLayout() {
        binding.slidingTabLayout.scrollToSelectedTab()
    }

    inner class TabScrollListener : RecyclerView.OnScrollListener() {
        /**
         * -220dp in pixels, the highest point the tab strip can be moved up to.
         */
        private var collapsedOffset: Float = (-220f).dpToPxFloat()

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Once the first row has scrolled out of view, the tab strip stays at the collapsed
            // offset.
            if (layoutManager.findFirstVisibleItemPosition() != 0) {
                binding.slidingTabLayout.translationY = collapsedOffset
            } else if (layoutManager.childCount > 0) {
                val view = layoutManager.findViewByPosition(0)
                // Otherwise the strip follows the first row's y, clamped at the collapsed offset.
                // At density 3 the limit is -660, so y -300 gives -300 and y -800 gives -660.
                var offset = view?.y ?: 0f
                if (offset < collapsedOffset) {
                    offset = collapsedOffset
                }
                binding.slidingTabLayout.translationY = offset
            }
        }
    }


}
