/*
 * Displays one recipe collection: the recipes in a staggered grid, its cover image with a blurred
 * copy, an editable name, and a selection mode whose chosen recipes fill a swipeable strip at the
 * bottom. onViewCreated wires the insets, back handling, lists, listeners and observers, then asks
 * the view model to load the collection. From then on the view model drives the screen: its state
 * flow renders the Data, Error and Loading states, and two LiveData values, the selection flag and
 * the selected ids, set the toolbar, menu, paddings and strip. The listId value "cooked",
 * "wantCook" or "deleted" marks a fixed list, which cannot be renamed, has no delete-collection
 * action, and for "deleted" gets no menu at all. The bottom system inset is stored by the insets
 * listener and read later by every selection padding.
 */
package com.zalravia.favorite.collection

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem
import com.zalravia.core.ui.R as CoreR
import com.zalravia.core.ui.dialog.collection.ChooseCollectionBottomSheetDialogFragment
import com.zalravia.favorite.BaseFavoritesFragment
import com.zalravia.favorite.R
import com.zalravia.favorite.favorite.FavoriteSelectionBottomSheetFragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BlurTransformation
import unnamed.CollectionFragmentArgs
import unnamed.FavoriteListAdapter
import unnamed.FavoriteSelectionListener
import unnamed.FragmentCollectionBinding
import unnamed.RecipeAdapter
import unnamed.RecipeListCallbacks
import unnamed.SpaceItemDecoration
import unnamed.addKeyboardVisibilityListener
import unnamed.calculateColumnCount
import unnamed.dp
import unnamed.enableSwipeToDismiss
import unnamed.hideKeyboardForFragment
import unnamed.setAppBarDragEnabled
import unnamed.showDialogFragment
import unnamed.showKeyboard

/**
 * Acts as the menu provider for its own screen, but onViewCreated registers it only when listId is
 * not "deleted".
 */
internal class CollectionFragment : BaseFavoritesFragment(),
    RecipeListCallbacks,
    FavoriteSelectionListener,
    MenuProvider {

    /**
     * The screen last reported to tracking. It stays null until the first Data state reaches
     * updateScreen, which compares against it so an unchanged screen is not tracked twice.
     */
    private var currentScreen: AppScreenName? = null

    /**
     * Derived from listId on every read. The setter ignores its value, so the section name always
     * follows the navigation arguments.
     */
    override var sectionName: String?
        get() = collectionSectionName()
        set(_) {}

    private val args: CollectionFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCollectionBinding

    /**
     * Koin hands these four arguments over by position, in this order.
     */
    override val viewModel: CollectionViewModel by viewModel {
        parametersOf(args.listId, args.source, args.recipe, args.editable)
    }

    /**
     * Created on first use, which is setupRecyclerViews, and kept for the fragment's whole life.
     * The user's favSpace, the labels and the display ids are therefore read once, not again when
     * the view is rebuilt. Selection changes go to the view model, and the "more favorites" tap
     * opens the favorites list.
     */
    private val favoriteAdapter by lazy {
        FavoriteListAdapter(
            listId = args.listId,
            maxRecipes = viewModel.getUser().favSpace,
            newLabels = viewModel.getRecipeLabels(),
            cookedLabels = viewModel.getCollectionDisplayRecipeIds(),
            favoriteListener = this,
            onItemSelectionChanged = ::onSelectionChangedForRecipe,

            onMoreFavoritesClicked = {
                openFavoritesList()
            }
        )
    }

    /**
     * Backs the strip of selected recipes. A tap opens the recipe's details and records a list
     * click.
     */
    private val selectedRecipeAdapter =
        RecipeAdapter(onRecipeClicked = ::openRecipeFromCollection)

    override val screenName: AppScreenName? get() = currentScreen

    override fun setCurrentScreen(screen: AppScreenName) {
        currentScreen = screen
    }

    override fun onRefresh() {
        // do nothing
    }

    override fun onScrollEnd() {
        // do nothing
    }

    /**
     * Drives pbLoading. The collection state observer uses the separate pbLoadingCircle instead.
     */
    override fun setProgressVisibility(visible: Boolean) {
        binding.pbLoading.isVisible = visible
    }

    /**
     * Both branches inflate the same menu. In selection mode every item stays. Otherwise items are
     * pruned: delete-collection goes for the fixed lists, start-selection goes for an empty grid,
     * and add-recipes goes when the grid already holds as many items as the user has favorites (12
     * favorites and 12 grid items hides it). The invalidateOptionsMenu calls elsewhere rerun this
     * check.
     */
    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        if (viewModel.selectionAlwaysActive || viewModel.selectionActiveLiveData.value == true) {
            menuInflater.inflate(R.menu.menu_collection, menu)
        } else {
            menuInflater.inflate(R.menu.menu_collection, menu)

            if (args.listId == "cooked"
                || args.listId == "wantCook"
                || args.listId == "deleted"
            ) {
                menu.removeItem(R.id.action_delete_collection)
            }

            if (favoriteAdapter.currentList.isEmpty()) {
                menu.removeItem(R.id.action_start_selection)
            }

            if (favoriteAdapter.currentList.size == viewModel.getFavoritesCount()) {
                menu.removeItem(R.id.action_add_recipes)
            }
        }
    }

    /**
     * Returns true for the home button and the three collection actions, and false for anything
     * else so other handlers can take it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // Home while selecting refreshes the favorites through the base class.
                if (viewModel.selectionActiveLiveData.value == true) {
                    refreshFavorites()
                }
            }
            R.id.action_delete_collection -> {
                trackEvent(CoreR.string.collection_delete_collection)
                // The delete and startSelection calls run only from the dialog's confirm callback,
                // so closing the dialog changes nothing.
                preferences.deleteDialog(requireContext()) {
                    viewModel.deleteCollection()
                    viewModel.startSelection()
                }.also { dialog ->
                    dialog.showDialogFragment(childFragmentManager)
                }
            }
            R.id.action_start_selection -> {
                trackEvent(CoreR.string.general_select_button_text)
                viewModel.setSelectionActive(true)
                // Rebinds every card so each one shows its selection state at once.
                favoriteAdapter.notifyDataSetChanged()
            }
            R.id.action_add_recipes -> {
                trackEvent(CoreR.string.meal_plan_change_week)
                viewModel.openRecipeList()
            }
            else -> return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (args.listId != "deleted") {
            // Bound to the view's lifecycle at RESUMED, so the menu entries go away when the view
            // drops below RESUMED or is destroyed.
            requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
        // apply system bar insets to the app bar and the selection area
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { v: View, insets: WindowInsetsCompat ->
            if (SDK_INT >= VERSION_CODES.R) {
                // From API 30 on, the typed insets API is used and display cutouts are counted in
                // the top and bottom inset. Older releases fall back to the system-window insets
                // below.
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )
                v.updatePadding(top = bars.top)
                // Only editable mode pads the selection bar and the grid here. In the other modes
                // onSelectionActiveChanged and onSelectedRecipeIdsChanged set those paddings.
                if (args.editable) {
                    binding.llSelection.updatePadding(bottom = bars.bottom)
                    binding.recyclerView.updatePadding(
                        bottom = xSmallPadding + bars.bottom
                    )
                }
                setBottomPaddingOf(bars.bottom)
            } else {
                val insetTop = insets.systemWindowInsetTop
                val insetBottom = insets.systemWindowInsetBottom
                v.updatePadding(top = insetTop)
                if (args.editable) {
                    binding.llSelection.updatePadding(bottom = insetBottom)
                    binding.recyclerView.updatePadding(
                        bottom = xSmallPadding + insetBottom
                    )
                }
                setBottomPaddingOf(insetBottom)
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Asks for insets again just before the first draw, so the listener above runs once the
        // view is attached.
        binding.appBar.doOnPreDraw { it.requestApplyInsets() }

        // Order matters here: setupRecyclerViews disables the name field for fixed lists before
        // setupListeners checks isEnabled to decide on the editor listener. Observers start only
        // after the grid has its adapter.
        setupBackPressed()
        setupRecyclerViews()
        setupListeners()
        setupObservers()

        setupToolbar()
        updateTitle()

        // Starts the load whose states the observer from setupObservers renders.
        viewModel.getCollection()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboardForFragment()
    }

    override fun onResume() {
        super.onResume()
        // Only the recently-deleted list refreshes its count title on every resume.
        if (args.listId == "deleted") {
            updateTitle()
        }
        (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)
            ?.spanCount = requireActivity().calculateColumnCount()
    }

    /**
     * Does nothing while the selected ids are null. Otherwise the confirm dialog, sized by the
     * selection count, removes the recipes and then refreshes the favorites.
     */
    override fun remove() {
        viewModel.selectedRecipeIds.value?.also { selectedIds ->
            preferences.deleteFromListDialog(requireContext(), selectedIds.size) {
                viewModel.removeRecipesFromCollection(selectedIds)
                refreshFavorites()
            }.also { dialog ->
                dialog.showDialogFragment(childFragmentManager)
            }
        }
    }

    override fun onAddToShoppingList() {
        viewModel.selectedRecipeIds.value?.also { selectedIds ->
            showCartSelectDialog(selectedIds) { refreshFavorites() }
        }
    }

    override fun onAddToCollection() {
        // The current collection is passed as the source id. A successful copy refreshes the
        // favorites through the base class.
        viewModel.selectedRecipeIds.value?.also { selectedIds ->
            ChooseCollectionBottomSheetDialogFragment.newInstance(
                recipeIds = selectedIds.toTypedArray(),
                sourceScreen = "collection",
                appSection = AppSection.CART,
                sourceCollectionId = args.listId,
                listener = object : ChooseCollectionBottomSheetDialogFragment.Listener {
                    override fun onSuccess() {
                        refreshFavorites()
                    }
                }
            ).also { dialog ->
                dialog.showDialogFragment(childFragmentManager)
            }
        }
    }

    /** The bottom system-bar inset (the insets listener's), kept in selectedIndex for the selection paddings. */
    private fun setBottomPaddingOf(inset: Int) {
        selectedIndex = inset
    }

    /** The selection bar's bottom padding outside selection: above the bottom navigation and the inset. */
    private val selectionLayoutBottomPadding get() = recipesBottomPadding + selectedIndex

    /**
     * Any listId other than the three fixed ones counts as a user collection.
     */
    private fun collectionSectionName(): String = when (args.listId) {
        "deleted" -> AppSectionName.RECENTLY_DELETED.value
        "wantCook" -> AppSectionName.WANT_TO_COOK.value
        "cooked" -> AppSectionName.COOKED.value
        else -> AppSectionName.COLLECTION.value
    }

    private fun setupBackPressed() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view. Its enabled flag
        // is switched in onSelectionActiveChanged.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)
    }

    private fun setupFragmentResultListener() {
        // Registered again on each view creation. The fragment manager replaces any earlier
        // listener for the same key. The id array from the bundle may be null and is passed on as
        // it is.
        setFragmentResultListener("SELECTION") { _, bundle: Bundle ->
            val selectedIds = bundle.getStringArray("KEY_IDS")
            viewModel.addRecipesToCollection(selectedIds, args.appSection)

            updateTitle()
            showFeedbackDialog()
            // Rebuilds the menu, so add-recipes can be hidden once the collection holds every
            // favorite.
            requireActivity().invalidateOptionsMenu()
        }
    }

    private fun setupRecyclerViews() {
        // the fixed lists cannot be renamed
        if (args.listId == "wantCook" || args.listId == "cooked" || args.listId == "deleted") {
            // Removes the edit icon and its padding along with editing, so a fixed list's name
            // looks like plain text.
            binding.etCollectionName.isEnabled = false
            binding.etCollectionName.compoundDrawablePadding = 0
            binding.etCollectionName.setPadding(0, 0, 0, 0)
            binding.etCollectionName.setCompoundDrawablesRelative(null, null, null, null)
        }

        val layoutManager = StaggeredGridLayoutManager(
            requireActivity().calculateColumnCount(),
            StaggeredGridLayoutManager.VERTICAL
        )
        // Lets the grid move items between spans to close the gaps that uneven card heights leave.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        binding.recyclerView.also {
            it.layoutManager = layoutManager
            it.adapter = favoriteAdapter
            it.addItemDecoration(SpaceItemDecoration(4.dp))
            // With no item animator, changes from submitList and notifyDataSetChanged appear
            // without animation.
            it.itemAnimator = null
        }

        binding.rvSelectedRecipes.also {
            it.adapter = selectedRecipeAdapter
            it.addItemDecoration(SpaceItemDecoration(right = 8.dp))
            // A swiped recipe is handed to the same onSelectionChanged call the grid uses, so it
            // leaves the selection. The position indexes the strip's current list.
            it.enableSwipeToDismiss { position ->
                val recipe = selectedRecipeAdapter.currentList[position]
                viewModel.onSelectionChanged(recipe)
            }
        }
    }

    private fun setupListeners() {
        binding.addButton.setOnClickListener {
            trackEvent(CoreR.string.button_add_to)

            // Editable mode adds meal-planner entries. Otherwise the favorites picker sheet opens,
            // and its ids come back through the "SELECTION" result listener.
            if (args.editable) {
                // The arguments carry the plan's date itself, so the entries go to it (day offset 0).
                viewModel.addMealPlannerEntriesForDay(0)
            } else {
                FavoriteSelectionBottomSheetFragment().show(childFragmentManager, null)
            }
        }

        if (binding.etCollectionName.isEnabled) {
            // Because && binds tighter than ||, this fires for an Enter key event or for the Done
            // action. Moving focus to the grid makes the field lose focus, which saves the name in
            // onNameFocusChanged. Returning false lets the IME run its default handling as well.
            binding.etCollectionName.setOnEditorActionListener { _: TextView?, actionId: Int, keyEvent: KeyEvent? ->
                if (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER ||
                    actionId == EditorInfo.IME_ACTION_DONE
                ) {
                    binding.recyclerView.requestFocus()
                    hideKeyboardForFragment()
                }
                false
            }
        }

        // Attached even to a disabled field. onNameFocusChanged returns at once in that case.
        binding.etCollectionName.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            onNameFocusChanged(
                hasFocus
            )
        }

        setupFragmentResultListener()
    }

    private fun onNameFocusChanged(hasFocus: Boolean) {
        if (!binding.etCollectionName.isEnabled) return

        if (hasFocus) {
            // While editing, the edit icon is removed and the field gets even 32dp padding on both
            // sides.
            binding.etCollectionName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.etCollectionName.setPadding(32.dp, 0, 32.dp, 0)
            binding.etCollectionName.showKeyboard()
            // The listener's callback moves focus to the grid, which ends editing through the
            // branch below.
            requireActivity().addKeyboardVisibilityListener {
                binding.recyclerView.requestFocus()
            }
        } else {
            binding.etCollectionName.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                CoreR.drawable.ic_edit_black_24dp, 0
            )
            binding.etCollectionName.setPadding(
                32.dp,
                0,
                0,
                0
            )

            hideKeyboardForFragment()

            // The name is trimmed and a null text becomes "", so "  Pasta  " is saved as "Pasta".
            // An empty name is still passed to renameCollection.
            val name = binding.etCollectionName.text?.toString()?.trim().orEmpty()
            binding.tvToolbarTitle.text = name
            viewModel.renameCollection(name)
        }
    }

    private fun setupObservers() {
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It stops below that and
            // starts again when the view returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state: CollectionViewModel.State ->
                    when (state) {
                        is CollectionViewModel.State.Data -> {
                            setLoadingCircleVisibility(false)

                            val collection = state.collection
                            favoriteAdapter.submitList(collection.recipes)
                            // Passes the collection's own size, so the title does not depend on
                            // the adapter's diff having finished.
                            updateTitle(collection.recipes.size)

                            binding.tvToolbarTitle.text = collection.name
                            // Every Data state overwrites the name field, including any text typed
                            // but not yet saved.
                            binding.etCollectionName.setText(collection.name)

                            val imageUrl = collection.image
                            // A non-empty URL loads into both the sharp and the blurred cover.
                            // With no URL, both get the placeholder, which is not blurred.
                            if (imageUrl.isNotEmpty()) {
                                binding.ivCover.context.imageLoader.enqueue(
                                    ImageRequest.Builder(binding.ivCover.context)
                                        .data(imageUrl)
                                        .target(binding.ivCover)
                                        .build()
                                )

                                binding.ivCoverBlurred.context.imageLoader.enqueue(
                                    ImageRequest.Builder(binding.ivCoverBlurred.context)
                                        .data(imageUrl)
                                        .target(binding.ivCoverBlurred)
                                        .transformations(
                                            BlurTransformation(
                                                binding.ivCoverBlurred.context
                                            )
                                        )
                                        .build()
                                )
                            } else {
                                val drawable = CoreR.drawable.placeholder_cover
                                binding.ivCover.context.imageLoader.enqueue(
                                    ImageRequest.Builder(binding.ivCover.context)
                                        .data(drawable)
                                        .target(binding.ivCover)
                                        .build()
                                )

                                binding.ivCoverBlurred.context.imageLoader.enqueue(
                                    ImageRequest.Builder(binding.ivCoverBlurred.context)
                                        .data(drawable)
                                        .target(binding.ivCoverBlurred)
                                        .build()
                                )
                            }

                            // Runs after rendering, so screen tracking sees the collection that
                            // was just shown.
                            updateScreen(isCollectionEmpty = collection.recipes.isEmpty())
                        }

                        is CollectionViewModel.State.Error -> {
                            setLoadingCircleVisibility(false)

                            // Errors only hide the spinner and show a message. The grid keeps
                            // whatever it showed before.
                            Snackbar
                                .make(
                                    binding.coordinator,
                                    CoreR.string.network_error_message,
                                    Snackbar.LENGTH_LONG
                                )
                                .show()
                        }

                        is CollectionViewModel.State.Loading -> {
                            setLoadingCircleVisibility(true)
                        }
                    }
                }
            }
        }

        // Both LiveData observers use viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.selectionActiveLiveData.observe(viewLifecycleOwner) { selectionActive: Boolean ->
            onSelectionActiveChanged(selectionActive)
        }

        viewModel.selectedRecipeIds.observe(viewLifecycleOwner) { selectedIds: List<String> ->
            onSelectedRecipeIdsChanged(
                selectedIds
            )
        }
    }

    private fun onSelectionActiveChanged(selectionActive: Boolean) {
        favoriteAdapter.setSelectionMode(selectionActive)
        updateToolbarForSelection(selectionActive)

        // update back pressed handler state and navigation
        backPressedCallback.isEnabled =
            selectionActive && !viewModel.selectionAlwaysActive
        // Back is intercepted only while a selection can still be closed. When selection is always
        // active, back leaves the screen as usual. The navigation bar hides whenever the selection
        // is active or the screen is editable.
        viewModel.setNavigationVisible(!(selectionActive || args.editable))

        // update bottom padding when needed
        val paddingBottom = when {
            // The inset comes from selectedIndex. Outside selection, recipesBottomPadding is added
            // on top: an inset of 48 with 56 of bottom-navigation padding gives 104, against 48
            // while selecting.
            selectionActive || args.editable -> selectedIndex
            else -> selectionLayoutBottomPadding
        }
        binding.llSelection.updatePadding(bottom = paddingBottom)
        // With recipes selected, onSelectedRecipeIdsChanged owns the grid padding, so it is only
        // reset here when nothing is selected.
        if (viewModel.selectedRecipeIds.value.isNullOrEmpty()) {
            val recyclerViewPaddingBottom = when {
                selectionActive || args.editable -> selectedIndex
                else -> 0
            }
            binding.recyclerView.updatePadding(bottom = xSmallPadding + recyclerViewPaddingBottom)
        }
    }

    private fun onSelectedRecipeIdsChanged(selectedRecipeIds: List<String>) {
        val paddingBottom: Int
        // An empty selection hides and clears the strip. Outside editable mode it also refreshes
        // the favorites and keeps only the small base padding.
        if (selectedRecipeIds.isEmpty()) {
            paddingBottom = if (args.editable) {
                xSmallPadding + selectedIndex
            } else {
                refreshFavorites()
                xSmallPadding
            }
            binding.llSelection.isGone = true
            selectedRecipeAdapter.submitList(null)
        } else {
            // Leaves room under the grid for the strip plus the bottom inset.
            paddingBottom = selectedRecipesHeight + selectedIndex
            binding.llSelection.isVisible = true

            // The strip follows the grid's order, not the order of selection, and drops ids the
            // grid does not hold. Selecting ["b", "a"] over a grid of a, b, c shows a, b.
            selectedRecipeAdapter.submitList(
                favoriteAdapter.currentList
                    .filterIsInstance<FavoriteAdapterItem.FavoriteRecipe>()
                    .filter { recipe ->
                        selectedRecipeIds.contains(recipe.recipe.id)
                    }
                    .map { it.recipe }
            )
        }
        binding.recyclerView.updatePadding(bottom = paddingBottom)

        // update add button text
        if (args.editable) {
            // Only editable mode shows the selection count on the add button.
            updateSelectionCount(selectedRecipeIds.size)
        }
    }

    private fun updateToolbarForSelection(selectionActive: Boolean) {
        // The click handler below tracks the returned event id. Outside selection it is null, and
        // nothing is tracked.
        val eventId: Int? = if (selectionActive) {
            // Always-active selection shows a back arrow. Otherwise the action bar's up indicator
            // becomes a close icon.
            val selectionEventId = if (viewModel.selectionAlwaysActive) {
                binding.toolbar.setNavigationIcon(CoreR.drawable.ic_arrow_back_black_24dp)
                CoreR.string.action_back
            } else {
                val appCompatActivity = requireActivity() as AppCompatActivity
                appCompatActivity.supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeAsUpIndicator(CoreR.drawable.ic_close_white_24dp)
                }
                CoreR.string.action_close
            }
            binding.appBar.setBackgroundResource(CoreR.color.black_chia_seeds)
            selectionEventId
        } else {
            val appCompatActivity = requireActivity() as AppCompatActivity
            // A null indicator returns the action bar to the theme's default up icon.
            appCompatActivity.supportActionBar?.setHomeAsUpIndicator(null)
            binding.appBar.setBackgroundResource(CoreR.color.transparent)
            null
        }

        binding.toolbar.setNavigationOnClickListener {
            eventId?.also { trackEvent(it) }
            // Sends the click through the back dispatcher. While selection can be closed,
            // backPressedCallback receives it.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Reruns onCreateMenu, which keeps every item during selection and prunes them outside it.
        requireActivity().invalidateOptionsMenu()
        updateScrollBehavior()
        updateToolbarTitle()
    }

    private fun updateScrollBehavior() {
        val isSelectionActive = viewModel.selectionActiveLiveData.value == true

        val layoutManager = binding.recyclerView.layoutManager as StaggeredGridLayoutManager
        // Returns the first visible position of each span. Only when one of them is 0, meaning the
        // grid is at its top, is the app bar collapsed for selection or expanded again after it.
        val positions = layoutManager.findFirstVisibleItemPositions(null)
        if (positions.any { it == 0 }) {
            binding.appBar.setExpanded(!isSelectionActive)
        }

        // While selecting, the header can be neither dragged nor moved by scrolling the grid, so
        // it stays collapsed.
        binding.appBar.setAppBarDragEnabled(enabled = !isSelectionActive)
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, !isSelectionActive)
    }

    private fun updateToolbarTitle() {
        val isSelectionActive = viewModel.selectionActiveLiveData.value == true
        if (isSelectionActive) {
            binding.collapsingToolbar.title =
                getString(CoreR.string.favoritesview_select_recipes)
            binding.tvToolbarTitle.isGone = true
        } else {
            binding.collapsingToolbar.title = ""
            // The custom title reappears after 200 ms instead of immediately.
            binding.tvToolbarTitle.postDelayed({ binding.tvToolbarTitle.isVisible = true }, 200)
        }
    }

    private fun setupToolbar() {
        // The action bar is set up only when the host is an AppCompatActivity.
        val appCompatActivity = requireActivity() as? AppCompatActivity
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(binding.toolbar)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. With a
        // range of 400 and an offset of -100, percentage is 0.25: the header alpha is 0.5, the
        // title alpha is 0 and the blur alpha is 0.25. At -350 the values are 0.875, 0, 0.5 and
        // 0.875. A zero offset skips the division, which also covers a range of 0.
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                val percentage =
                    if (-verticalOffset > 0) -verticalOffset.toFloat() / appBarLayout.totalScrollRange else 0f
                // header fades out over the first half of the collapse
                val headerAlpha = 1 - min(1.0f, percentage * 2)
                // title fades in from 75% to 100% collapsed state
                val toolbarAlpha = min(1.0f, max(((percentage - 0.75f) / 0.25f), 0.0f))

                binding.ivCoverBlurred.alpha = percentage
                binding.tvToolbarTitle.alpha = toolbarAlpha
                binding.etCollectionName.alpha = headerAlpha
                binding.collectionInfo.alpha = headerAlpha
            }
        )
    }

    private fun openRecipeFromCollection(recipeId: String, position: Int) {
        // Records the click with the item's position before opening the recipe's details.
        viewModel.trackAppSectionClick(AppSectionType.LIST, position, 1)
        navigationController.openRecipeDetails(recipeId, AppSection.COLLECTION)
    }

    private fun onSelectionChangedForRecipe(recipe: Recipe) {
        viewModel.onSelectionChanged(recipe)
    }

    private fun openFavoritesList() {
        navigationController.openFavorites()
    }

    private fun showFeedbackDialog() {
        val activity = requireActivity()
        // Uses the activity's fragment manager, not this fragment's child manager.
        preferences.addedFeedbackDialog(requireContext()).also { dialog ->
            dialog.showDialogFragment(activity.supportFragmentManager)
        }
    }

    private fun updateScreen(isCollectionEmpty: Boolean) {
        // Editable mode is always reported as selection, whether or not the collection is empty.
        val newScreen = when {
            args.editable ->
                AppScreenName.COLLECTION_SELECTION
            isCollectionEmpty ->
                AppScreenName.COLLECTION_EMPTY
            else ->
                AppScreenName.COLLECTION
        }

        // Tracking happens only when the screen changes. An empty collection that gains a recipe
        // is tracked once as COLLECTION.
        if (screenName != newScreen) {
            setCurrentScreen(newScreen)
            trackScreenName(newScreen)
        }
    }

    private fun setLoadingCircleVisibility(value: Boolean) {
        binding.pbLoadingCircle.isVisible = value
    }

    private fun updateSelectionCount(count: Int) {
        // A count of 0 shows the "select recipes" prompt. Any other count is used both to pick the
        // plural form and as its format argument, so 3 reads as the three-recipe form.
        binding.addButton.text = if (count == 0) {
            getString(CoreR.string.favoritesview_select_recipes)
        } else {
            resources.getQuantityString(
                CoreR.plurals.mealplanner_favorites_add_recipes,
                count,
                count
            )
        }
    }

    private fun updateTitle(recipeCount: Int? = null) {
        // The scroll to the top is posted, so it runs on a later main-thread pass.
        binding.recyclerView.post { binding.recyclerView.scrollToPosition(0) }

        // Without a count, the adapter's current list size picks the plural form. After the result
        // listener adds recipes, the adapter may still hold the old list until the next Data state
        // calls this again with the real size.
        val text = requireContext().resources?.getQuantityText(
            CoreR.plurals.collection_info_title,
            recipeCount ?: favoriteAdapter.currentList.size
        )

        text?.also {
            // String.format uses the default locale, and the count falls back to the adapter's
            // item count when none is given.
            binding.collectionInfo.text = String.format(
                it.toString(),
                recipeCount ?: favoriteAdapter.itemCount
            )
        }
    }
}
