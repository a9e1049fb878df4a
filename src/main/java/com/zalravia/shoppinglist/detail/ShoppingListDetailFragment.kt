/*
 * Shows the detail screen of one shopping list: a cart list of recipes and ingredients, a retailer
 * tab strip that follows the list's scroll, and a bottom sheet whose search field adds and edits
 * custom items. The work is split between two view models. The inherited viewModel owns cart,
 * retailer and location state and emits DetailEvent values, which observeViewModel renders.
 * itemViewModel turns the search text into ShoppingListDetailAction values, which
 * handleIngredientAction applies to the sheet. Cart-list callbacks flow back into both view
 * models. onViewCreated installs the window-insets listener first, because the sheet's peek
 * height, the list padding and the snackbar margin all depend on it. pendingIngredient is state
 * shared between an ItemAdded event and a later undo of a product change.
 */
package com.zalravia.shoppinglist.detail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.MeasuresSuggestions
import com.zalravia.core.extension.isGooglePlayAvailable
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.ui.dialog.LocationRequestDialogFragment
import com.zalravia.tracking.model.AppScreenName
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.content.res.ResourcesCompat
import unnamed.IngredientAdapter
import unnamed.LocaleManager
import unnamed.PermissionCompat
import unnamed.ShoppingListRecipeMenuListener
import unnamed.SearchAdapter
import unnamed.ShoppingListDetailBinding
import unnamed.ShoppingListDetailListener
import unnamed.ShoppingListItemListener
import unnamed.ShoppingListNavigationListener
import androidx.core.view.WindowInsetsCompat
import unnamed.TransitionHelper
import androidx.core.view.ViewCompat
import androidx.core.view.OneShotPreDrawListener
import unnamed.applyTabPadding
import com.zalravia.core.misc.dpToPxFloat
import unnamed.hideKeyboardForFragment
import unnamed.ingredientRegex
import unnamed.moveCursorToEnd
import unnamed.openUrl
import unnamed.setViewHeight
import unnamed.showKeyboard
import unnamed.showSafely
import unnamed.startActivitySafely
import java.util.ArrayList

class ShoppingListDetailFragment : BaseShoppingListDetailFragment(), ShoppingListItemListener,
    ShoppingListDetailListener, ShoppingListNavigationListener {

    /**
     * Drives the bottom-sheet search; its actions LiveData is observed in setupBottomSheet.
     */
    private val itemViewModel: CustomItemViewModel by viewModel()
    private val injectedStore: LocaleManager by inject()
    /**
     * Created lazily on first use in setupCartList, once the view exists, because construction
     * reads requireContext() and the user's location from viewModel; the fragment itself receives
     * every item callback.
     */
    private val ingredientAdapter: IngredientAdapter by lazy {
        IngredientAdapter(
            requireContext(),
            injectedStore,
            this,
            viewModel.getUser().location
        )
    }
    /**
     * Main-looper handler; onPause drops all of its pending callbacks and messages.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * One instance is shared: setupCartList attaches it to the list and showTabs changes its
     * offset.
     */
    private val scrollListener: ScrollTranslationListener by lazy {
        ScrollTranslationListener()
    }
    /**
     * Starts empty; it holds the suggestion and measure chips shown under the search field.
     */
    private val searchAdapter: SearchAdapter by lazy {
        SearchAdapter(ArrayList(), this)
    }
    /**
     * Last bottom inset seen by the insets listener (system bars, plus the keyboard on API 30+).
     * It stays 0 until the first dispatch and is added to the product-changed snackbar's margin.
     */
    private var bottomInset: Int = 0
    /**
     * Dimension resources truncated to whole pixels by toInt().
     */
    private val regularSpacing: Int by lazy {
        resources.getDimension(R.dimen.regular).toInt()
    }
    private val largeSpacing: Int by lazy {
        resources.getDimension(R.dimen.xLarge).toInt()
    }
    /**
     * Used to colour the undo action text of every snackbar shown here.
     */
    private val tomatoRedColor by lazy {
        ResourcesCompat.getColor(resources, R.color.tomato_red, null)
    }


    /**
     * Holds (amount, ingredientId) from the last ItemAdded event; undoIngredientChange deletes
     * that item and then resets the pair to two empty strings.
     */
    private var pendingIngredient: Pair<String, String> = "" to ""
    override var screenName: AppScreenName? = AppScreenName.SHOPPING_LIST_DETAIL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding field is inherited, and the base class and every method below read it, so it
        // must be set before onViewCreated.
        binding = ShoppingListDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single behavior instance is shared by the insets listener and setupBottomSheet, so
        // both adjust the same sheet.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        val appBar = binding.appBar
        // View binding makes appBar nullable when the view exists only in some layout variants;
        // without it, none of the inset-based sizing below runs.
        if (appBar != null) {
            ViewCompat.setOnApplyWindowInsetsListener(appBar) { _, insetsValues ->
                val top: Int
                val bottom: Int
                // API 30+ reads system bars and keyboard together, older versions use the system window insets
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val systemInsets =
                        insetsValues.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                    top = systemInsets.top
                    bottom = systemInsets.bottom
                } else {
                    top = insetsValues.systemWindowInsetTop
                    bottom = insetsValues.systemWindowInsetBottom
                }

                // Only the top padding is replaced, so the app bar clears the status bar and keeps
                // its other paddings.
                binding.appBar.setPadding(
                    binding.appBar.paddingLeft,
                    top,
                    binding.appBar.paddingRight,
                    binding.appBar.paddingBottom
                )

                // Example: a 150 px bottom bar and a 48 px bottom inset give 150 + 48 + 120 = 318
                // px visible while the sheet is collapsed.
                val peekHeight = binding.bottomBar.height + bottom + 120
                bottomSheetBehavior.peekHeight = peekHeight
                // Example: a 2000 px container and an 80 px top inset give a sheet height of 2000
                // - 80 - 300 = 1620 px. This reads the container's measured height, which is 0
                // before layout.
                binding.bottomSheet.setViewHeight(binding.snackbarContainer.height - top - 300)

                binding.bottomSheet.setPadding(0, 0, 0, largeSpacing + bottom)
                // Bottom padding of peekHeight + regularSpacing lets the last cart row scroll
                // above the collapsed sheet.
                binding.cartRecyclerView.setPadding(
                    binding.cartRecyclerView.paddingLeft,
                    binding.cartRecyclerView.paddingTop,
                    binding.cartRecyclerView.paddingRight,
                    peekHeight + regularSpacing
                )
                bottomInset = bottom

                // Returned unconsumed, so child views still receive the same insets.
                insetsValues
            }
            // Requests insets again just before the first draw, once bottomBar and
            // snackbarContainer have real heights for the listener to use.
            OneShotPreDrawListener.add(appBar) {
                appBar.requestApplyInsets()
            }
        }
        // The toolbar must exist before its title is set. The adapter and sheet are wired before
        // the observers, so replayed events find them ready.
        setupToolbar()
        updateToolbarTitle()
        binding.slidingTabLayout.setOnTabClickListener(this)
        viewModel.fetchIngredients()
        setupCartList()
        setupBottomSheet(bottomSheetBehavior)
        observeViewModel()
        checkLocationOnStart()
    }

    override fun onPause() {
        super.onPause()
        // Removes everything pending on this handler, so no posted work runs after the fragment
        // leaves the foreground.
        handler.removeCallbacksAndMessages(null)
        // The keep-screen-on flag is set only between onResume and onPause. NOT_TOUCHABLE is also
        // cleared so the window is never left blocking touches.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun onResume() {
        super.onResume()
        // Every resume hides the activity toolbar, refreshes the cart and tabs, and tracks the
        // visit.
        viewModel.showToolbarVisible(false)
        viewModel.updateCartAndTabs()
        viewModel.trackResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The opposite of showLoading: the list and tabs are shown and the progress view is hidden.
     */
    override fun showEmptyState() {
        TransitionHelper.apply {
            show(binding.cartRecyclerView, binding.slidingTabLayout)
            hide(binding.progressView)
        }
    }

    /**
     * Three outcomes. Without permission, the request dialog opens. With permission but both the
     * GPS and network providers off, location settings open. Otherwise, including when no
     * LocationManager is returned, the cart is refreshed.
     */
    fun requestLocation() {
        if (hasLocationPermission()) {
            val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locationManager != null &&
                !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                openLocationSettings()
            } else {
                loadIngredients()
            }
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Only asks the view model for the shopping URL; nothing is opened directly here.
     */
    override fun onOnlineRetailerClick() {
        viewModel.getReweShoppingUrl()
    }

    override fun onMapsClick() {
        viewModel.openSelectedRetailer()
    }

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    override fun showLoading() {
        TransitionHelper.apply {
            show(binding.progressView)
            hide(binding.cartRecyclerView, binding.slidingTabLayout)
        }
    }

    override fun onAvailabilityNoteClick() {
        viewModel.resetInitialLoad()
    }

    /**
     * Tapping the retailer that is already selected does nothing. Otherwise the selection and cart
     * are refreshed, and the adapter gets the list's first visible position. The cast requires the
     * cart list to use a LinearLayoutManager.
     */
    override fun onTabClick(index: Int, retailerId: String) {
        if (viewModel.isSelectedRetailer(retailerId)) return
        viewModel.selectRetailer(retailerId)
        viewModel.updateCartAndTabs()
        ingredientAdapter.setFirstVisibleItem((binding.cartRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    /**
     * Asks on start only once. The flag is stored before the dialog shows, so a later start skips
     * it. It also needs an attached context, no permission yet and Google Play services.
     */
    fun checkLocationOnStart() {
        val context = context
        if (context != null && !viewModel.hasAskedForLocationPermission() && !hasLocationPermission() && isGooglePlayAvailable(context)) {
            viewModel.updateAskedLocationPermission()
            requestLocationPermission()
        }
    }

    fun loadIngredients() {
        viewModel.updateCartAndTabs()
    }

    fun requestLocationPermission() {
        // Shown through childFragmentManager; when the dialog answers, its lambda routes the
        // result to onLocationDialogResult.
        val dialog = LocationRequestDialogFragment.create({ granted -> onLocationDialogResult(granted) })
        dialog.showSafely(childFragmentManager)
    }

    private fun onLocationDialogResult(granted: Boolean) {
        // Refreshes the cart and tabs once the dialog reports back.
        viewModel.updateCartAndTabs()
    }

    fun hasLocationPermission(): Boolean {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Checks the fine and coarse location permissions through PermissionCompat.
        return PermissionCompat.hasPermissions(requireContext(), *permissions)
    }

    fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Starts settings only when some activity resolves the intent; otherwise the call does
        // nothing.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivitySafely(intent)
        }
    }


    fun showTabs(showSlidingTabLayout: DetailEvent.ShowSlidingTabLayout) {
        // Lays the strip out again 500 ms later, after the new items below have been applied.
        binding.slidingTabLayout.postDelayed({
            binding.slidingTabLayout.requestLayout()
        }, 500)
        binding.slidingTabLayout.updateItems(showSlidingTabLayout.items)
        // indexOfFirst returns -1 when no item matches selectedRetailerId.
        binding.slidingTabLayout.setPreSelectedItemIndex(
            showSlidingTabLayout.items.indexOfFirst { it.id == showSlidingTabLayout.selectedRetailerId })
        // The strip appears only when the view model allows retailer info and the event has
        // ingredients.
        binding.slidingTabLayout.visibility =
            if (viewModel.shouldShowRetailerInfo() && !showSlidingTabLayout.ingredientsEmpty) View.VISIBLE else View.GONE
        // Tab position 0 lets the strip track the list from 0 px. Any other position uses -228 dp
        // converted to pixels as the scroll limit.
        scrollListener.setOffset(
            (if (showSlidingTabLayout.position == 0) 0F else -228F).dpToPxFloat()
        )
        // When the tab position changes, the padding is measured after the next layout pass.
        // Otherwise the stored selectedIndex is reused.
        if (viewModel.selectedTab != showSlidingTabLayout.position) {
            Handler(Looper.getMainLooper()).post {
                // The window y of the list child at that position becomes the top padding. A
                // missing child leaves the array at 0, so the padding becomes 0.
                val array = intArrayOf(0, 0)
                binding.cartRecyclerView.getChildAt(showSlidingTabLayout.position)?.getLocationInWindow(array)
                viewModel.selectedIndex = array[1]
                binding.slidingTabLayout.applyTabPadding(top = viewModel.selectedIndex)
            }
        } else {
            binding.slidingTabLayout.applyTabPadding(top = viewModel.selectedIndex)
        }
        // Stored last, so the comparison above sees the previous position on the next event.
        viewModel.selectedTab = showSlidingTabLayout.position
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DetailEvent.ShowSlidingTabLayout -> showTabs(state)
                is DetailEvent.UpdateAdapter -> {

                    // Reselects only when the view model's recipe differs from the adapter's,
                    // before the new data arrives.
                    if (viewModel.getSelectedRecipe() != ingredientAdapter.currentId) {
                        ingredientAdapter.selectIngredient(viewModel.getSelectedRecipe())
                }
                    ingredientAdapter.updateData(
                    state.recipes,
                    state.items,
                    state.portions,
                    state.checkedIngredientsExpanded,
                    state.popularIngredientsExpanded,
                )
                // The whole list is redrawn after every update.
                ingredientAdapter.notifyDataSetChanged()
                }
                is DetailEvent.ShowShoppingDoneDialog -> {
                    FeedbackDialog.create(
                        R.drawable.ic_check_green_48dp,
                        getString(R.string.confirmation_all_done)
                    ).show(childFragmentManager, null)
                }
                is DetailEvent.OpenReweShoppingWebsite -> {
                    requireContext().openUrl(state.url)
                }
                is DetailEvent.ShowUndoRecipeDeletion -> {
                    // Skipped when the view is already gone. Undo calls undoDelete on the view
                    // model.
                    view?.let { v ->
                        val snackbar = Snackbar.make(
                            v,
                            getString(R.string.shopping_list_confirmation_recipe_deleted),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.setAction(getString(R.string.button_undo)) {
                            viewModel.undoDelete()
                        }
                        // The action button is looked up by the Material library id; if it is not
                        // found, the safe call leaves the colour unchanged.
                        snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)
                            ?.setTextColor(tomatoRedColor)
                        snackbar.show()
                    }
                }
                is DetailEvent.ItemAdded -> {
                    // Saved so that undoing a product change can delete the item that replaced the
                    // old one.
                    pendingIngredient = state.amount to state.ingredientId
                }
                // The loading, error, title, colour and sharing events are the base screen's.
                else -> {}
            }
        }

        // Without location permission, the cart and tabs are refreshed at once here.
        if (!hasLocationPermission()) {
            viewModel.updateCartAndTabs()
        }
    }

    private fun setupCartList() {
        binding.cartRecyclerView.adapter = ingredientAdapter
        binding.cartRecyclerView.addOnScrollListener(scrollListener)
        // View type 0 keeps at most one spare view in the recycled pool.
        binding.cartRecyclerView.recycledViewPool.setMaxRecycledViews(0, 1)
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.run {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                // The back tap is tracked before it goes to the activity's back dispatcher, so the
                // event is recorded even if the screen closes.
                trackEvent(R.string.action_back)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun updateToolbarTitle() {
        binding.toolbar.title = viewModel.cart.title
    }

    override fun showTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun applyColors(color: Int, colorDark: Int) {
        // Not being used
    }


    /**
     * Applies each search action to the bottom sheet. The setText calls here also fire the text
     * watcher, which starts a new search.
     */
    private fun handleIngredientAction(bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>, action: ShoppingListDetailAction) {
        when (action) {
            ShoppingListDetailAction.ResetSearch -> {
                searchAdapter.clearItems()
            }
            is ShoppingListDetailAction.ItemFound -> {
                searchAdapter.showItems(action.items, action.query)
            }
            is ShoppingListDetailAction.ItemSelected -> {
                searchAdapter.clearItems()
                searchAdapter.showItems(
                    action.measures,
                    action.title
                )
                binding.etSearch.setText(action.title)
                binding.etSearch.setSelection(action.title.length)
            }
            is ShoppingListDetailAction.MeasureSelected -> {
                // The ingredientRegex match is replaced by the measure. If the result still lacks
                // the measure, it is appended with one space. Example: "Milk" with no match and
                // measure "1 l" gives "Milk 1 l". Null text gives " 1 l", which is trimmed to "1
                // l".
                val amount =
                    binding.etSearch.text?.toString()
                        ?.replace(ingredientRegex(), action.measure) ?: ""
                val text = if (!amount.contains(action.measure)) {
                    "${amount}${if (!amount.endsWith(" ")) " " else ""}${action.measure}"
                } else {
                    amount
                }
                binding.etSearch.setText(text.trim())
                binding.etSearch.moveCursorToEnd()
            }
            is ShoppingListDetailAction.AddCustomItem -> {
                viewModel.addCustomItem(action.id, action.title, action.quantity)
                // The sheet stays open after an add, ready for the next item. Editing (ChangeItem)
                // also hides the keyboard and collapses the sheet.
                binding.etSearch.setText("")
            }
            is ShoppingListDetailAction.ChangeItem -> {
                viewModel.updateCustomItem(action.id, action.title, action.quantity)
                binding.etSearch.setText("")
                hideKeyboardForFragment(binding.bottomSheet.windowToken)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            is ShoppingListDetailAction.OpenBottomSheetWithItem -> {
                // Example: title "Eggs" and quantity "6" give "Eggs 6". An empty quantity leaves
                // just "Eggs". The measures are then shown for that text.
                val text =
                    if (action.quantity.isNotEmpty()) "${action.title} ${action.quantity}" else action.title
                binding.etSearch.setText(text)
                binding.etSearch.moveCursorToEnd()
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                searchAdapter.clearItems()
                searchAdapter.showItems(action.measures, text)
            }
            is ShoppingListDetailAction.DeleteItem -> {
                // Passes true as the custom flag, so the view model treats the item as custom.
                viewModel.deleteItem(action.id, true, action.title)
                hideKeyboardForFragment(binding.bottomSheet.windowToken)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            is ShoppingListDetailAction.ShowUndoChanged -> {
                showProductChangedSnackbar(
                    action.newId,
                    action.oldId,
                    action.oldTitle,
                    action.oldQuantity
                )
            }
            is ShoppingListDetailAction.ShowUndoItemAdded -> {
                showItemAddedSnackbar(action.id, action.amount)
            }
            ShoppingListDetailAction.CloseBottomSheet -> {
                binding.etSearch.setText("")
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Undo is bound to these arguments. The cast requires snackbarContainer to give
     * CoordinatorLayout params.
     */
    fun showProductChangedSnackbar(
        id: String, oldId: String, title: String, quantity: String
    ) {
        val snackbar = Snackbar.make(
            binding.snackbarContainer,
            getString(R.string.addingredient_productchangedtext),
            Snackbar.LENGTH_LONG
        ).setAction(getString(R.string.button_undo)) { undoIngredientChange(id, oldId, title, quantity) }
        val lp: CoordinatorLayout.LayoutParams = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
        lp.gravity = Gravity.BOTTOM

        // Example: a 150 px bar, a 48 px inset and 16 px spacing put the snackbar 214 px above the
        // bottom, clear of the bar.
        lp.bottomMargin = binding.bottomBar.height + bottomInset + regularSpacing

        snackbar.view.layoutParams = lp

        snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)
            ?.setTextColor(tomatoRedColor)
            snackbar.show()
    }

    fun showItemAddedSnackbar(id: String, amount: String) {
        val snackbar = Snackbar.make(
            binding.snackbarContainer,
            getString(R.string.confirmation_item_added),
            Snackbar.LENGTH_LONG
        ).setAction(
            getString(R.string.button_undo)
        ) {
            undoAddIngredient(id, amount)
        }
        // Anchored to the sheet, so it appears above it rather than using the margin calculation.
        snackbar.anchorView = binding.bottomSheet
        snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)
            ?.setTextColor(tomatoRedColor)
        snackbar.show()
    }

    fun setupBottomSheet(bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>) {
        // Rows of chips that wrap and start from the left edge.
        val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        binding.suggestionsRecyclerView.apply {
            layoutManager = flexboxLayoutManager
            adapter = searchAdapter
        }

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Collapsing hides the keyboard and overlay and clears focus. The add button
                    // returns only if the field is blank, so typed text survives with Cancel still
                    // shown.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        hideKeyboardForFragment(binding.bottomSheet.windowToken)
                        binding.overlay.visibility = View.GONE
                        binding.etSearch.clearFocus()
                        binding.btnCancel.isEnabled = true
                        if (binding.etSearch.text.isBlank()) {
                            binding.btnCancel.visibility = View.GONE
                            binding.btnAddIngredient.visibility = View.VISIBLE
                        }
                    }

                    // Expanding shows the overlay and swaps the add button for Cancel.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.overlay.visibility = View.VISIBLE
                        binding.btnAddIngredient.visibility = View.GONE
                        binding.btnCancel.visibility = View.VISIBLE

                    }

                    else -> {

                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Not being used
            }
        })

        // Gaining focus expands the sheet. The click listener covers taps while the field already
        // has focus, when no focus change fires.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.etSearch.setOnClickListener {
            if (it.hasFocus())
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, including programmatic setText(""), so clearing the field
                // also sends an empty search.
                val isEmpty = s.toString().isBlank()
                binding.btnDelete.visibility = if (!isEmpty) View.VISIBLE else View.GONE
                // The add button comes back only while the sheet is collapsed; while it is
                // expanded, Cancel stays visible.
                if (isEmpty && bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.btnAddIngredient.visibility = View.VISIBLE
                    binding.btnCancel.visibility = View.GONE
                }
                itemViewModel.search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not being used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not being used
            }
        })

        binding.etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE && event?.action != KeyEvent.ACTION_UP ||
                event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                if (!binding.etSearch.text.isBlank()) {
                    itemViewModel.addItemClicked(binding.etSearch.text.toString())
                } else {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                // Returning true consumes the key, so the field keeps focus and no default action
                // runs.
                true
            } else {
                false
            }
        }

        binding.btnAddIngredient.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.btnDelete.setOnClickListener {
            binding.etSearch.setText("")
        }
        binding.btnCancel.setOnClickListener {
            // Cancel is tracked, then the field is cleared and the sheet collapsed.
            trackEvent(R.string.user_activation_coachmark_add_to_shopping)
            binding.etSearch.setText("")
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // Observed with the view lifecycle, and the shared behavior is captured for every action.
        itemViewModel.actions.observe(viewLifecycleOwner) {
            handleIngredientAction(bottomSheetBehavior, it)
        }
    }

    private fun undoIngredientChange(
        id: String, oldId: String, title: String, quantity: String
    ) {
        // Same id: the old title and quantity are written back to that item. A different id
        // re-adds the old item and deletes the one recorded by the last ItemAdded event, which
        // must have arrived before undo is tapped.
        if (id == oldId) {
            viewModel.updateCustomItem(oldId, title, quantity)
        } else {
            viewModel.addCustomItem(oldId, title, quantity)
            viewModel.deleteItem(pendingIngredient.second, true, pendingIngredient.first)
            pendingIngredient = "" to ""
        }
    }

    private fun undoAddIngredient(id: String, amount: String) {
        // Deletes the just-added item as a custom item, passing its amount.
        viewModel.deleteItem(id, true, amount)
    }

    /**
     * Moves the tab strip with the first cart row while scrolling, never above offset.
     */
    inner class ScrollTranslationListener : RecyclerView.OnScrollListener() {
        /**
         * Starts at -228 dp in pixels until showTabs sets 0 or that value again.
         */
        private var offset = (-228F).dpToPxFloat()
        fun setOffset(value: Float) {
            offset = value
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Once row 0 is off screen, the strip is pinned at offset.
            if (linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                binding.slidingTabLayout.translationY = offset
            } else if (linearLayoutManager.childCount > 0) {
                // While row 0 is visible, the strip follows its y, kept at or below offset.
                // Example: with offset -600 px, y -250 gives -250 and y -800 gives -600. An empty
                // list leaves the translation unchanged.
                val translationAmount = linearLayoutManager.findViewByPosition(0)?.y ?: 0F
                binding.slidingTabLayout.translationY =
                    if (translationAmount < offset) offset else translationAmount
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Do nothing
        }
    }

    override fun onPortionsChanged(recipeId: String, portionCount: Int) {
        viewModel.onPortionChanged(recipeId, portionCount)
    }

    override fun onIngredientClicked(ingredient: Ingredient) {
        // A null numberTitle adds the item with an empty title; the quantity is always empty here.
        viewModel.addCustomItem(ingredient.id, ingredient.numberTitle?.singular ?: "", "")
    }

    override fun onCustomItemAdded(id: String, title: String, measures: MeasuresSuggestions?) {
        // Hands the tapped item and its measure suggestions to the search view model.
        itemViewModel.onClickItem(id, title, measures)
    }

    override fun onRecipeChecked(id: String, portionCount: Int, position: Int) {
        viewModel.openCartRecipe(id, portionCount, position)
    }

    override fun onDeleteItem(ingredientId: String, isCustom: Boolean, title: String) {
        viewModel.deleteItem(ingredientId, isCustom, title)
    }

    override fun onEditItem(ingredientId: String, title: String, quantity: String) {
        // Taking focus also expands the sheet through the focus listener before the edit action
        // arrives.
        binding.etSearch.requestFocus()
        binding.etSearch.showKeyboard()
        itemViewModel.onEditItem(ingredientId, title, quantity)
        // Marks the add-custom-item mode as "edit" on the view model.
        viewModel.setOpenAddCustomItemMode("edit")
    }

    override fun onIngredientRemoved(ingredientId: String, isChecked: Boolean, isCustom: Boolean, amount: String) {
        // Delegates the check toggle, with the item's custom flag and amount.
        viewModel.toggleIngredientCheck(ingredientId, isChecked, isCustom, amount)
    }

    override fun onSectionExpandedChanged(item: Int, expanded: Boolean) {
        // Stores the expanded state of a list section.
        viewModel.updateViewState(item, expanded)
    }

    override fun onRecipeSelected(id: String) {
        // Ignored when the adapter holds one recipe or none. Otherwise the view model's chosen
        // recipe is selected in the adapter and the tabs are refreshed.
        if (ingredientAdapter.recipes.size > 1) {
            val currentRecipeId = viewModel.selectRecipe(id)
            ingredientAdapter.selectIngredient(currentRecipeId)
            viewModel.updateCartAndTabs()
            // Unlike showTabs, this does not check whether ingredients are empty.
            binding.slidingTabLayout.visibility = if (viewModel.shouldShowRetailerInfo()) View.VISIBLE else View.GONE
        }
    }

    override fun onRecipeRemoved(id: String, gdocs: String) {
        // Removes the recipe from the cart through the view model.
        viewModel.deleteCartRecipe(id, gdocs)
    }

    override fun onRecipeClick(
        isCustom: Boolean,
        selectedRecipe: String,
        recipeId: String,
        portionCount: Int,
        gdocs: String
    ) {
        // Each menu choice calls this fragment's own handler with the clicked recipe. "Add to
        // list" always passes position 1.
        val menuFragment = RecipeMenuBottomSheetFragment(isCustom, recipeId, selectedRecipe, object : ShoppingListRecipeMenuListener {
            override fun onAddToList() {
                this@ShoppingListDetailFragment.onRecipeChecked(recipeId, portionCount, 1)
            }

            override fun onDeleteItems() {
                this@ShoppingListDetailFragment.onRecipeRemoved(recipeId, gdocs)
            }

            override fun onShowItems() {
                this@ShoppingListDetailFragment.onRecipeSelected(recipeId)
            }
        })
        // Shown through parentFragmentManager rather than this fragment's child manager.
        menuFragment.showSafely(parentFragmentManager)
    }

    companion object
}
