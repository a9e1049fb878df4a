/*
 * Runs an ingredient-driven recipe search screen: typed text and ingredient taps go to
 * FridgeFindsViewModel, whose uiState switches the single RecyclerView between the ingredient list
 * adapter and the paging recipe adapter, choosing a grid or flex layout for each. Recipe selection
 * lives in the activity-scoped RecipeSelectionViewModel, and its events refresh both the bottom
 * strip of selected recipes and the selection marks in the paged results. binding must be inflated
 * in onCreateView before onViewCreated and onResume touch it. The search watcher and the
 * load-state listener are kept as fields so the same instances can be detached later; the watcher
 * is detached whenever the field is cleared, so no empty query is sent.
 */
package com.zalravia.discovery.fridgefinds

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.zalravia.core.ui.recipeSelection.RecipeAddToBottomSheetFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionEvent
import com.zalravia.core.ui.recipeSelection.RecipeSelectionFragment
import com.zalravia.core.ui.recipeSelection.RecipeSelectionListener
import com.zalravia.core.ui.recipeSelection.RecipeSelectionViewModel
import com.zalravia.discovery.view.SafeFlexboxLayoutManager
import com.zalravia.mealplanner.fridgefinds.FridgeLayoutManager
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FridgeFindsBinding
import unnamed.FridgeFindsItem
import unnamed.IngredientSearchAdapter
import unnamed.IngredientsGroup
import unnamed.DiscoverySearchItem
import unnamed.PagingRecipeAdapter
import unnamed.RecipeAdapter
import unnamed.SpacingItemDecoration
import unnamed.dp
import unnamed.enableSwipeToDismiss
import unnamed.gridColumn
import unnamed.gridRow
import unnamed.hideKeyboard
import unnamed.showFreeUseLimitDialog
import unnamed.toSearchQuery

/**
 * Acts as its own RecipeSelectionListener, so recipe opens from both adapters go through the
 * shared selection viewModel with the DISCOVERY section.
 */
class FridgeFindsFragment : RecipeSelectionFragment(), RecipeSelectionListener {

    private lateinit var binding: FridgeFindsBinding
    /**
     * Set as a side effect inside the grid span lookup when forced full width was applied to an
     * ordinary item; setLayoutManager reads it to force a rebuild of the grid on the next call
     * even if a grid is already attached.
     */
    private var gridSpanNeeded = false
    override var screenName: AppScreenName? = AppScreenName.FRIDGE_FINDS
    override var sectionName: String? = AppSectionName.FRIDGE_FINDS.value
    /**
     * Being true makes a FavoritesAdded event open the free-use dialog in handleSelectionState.
     */
    override val mealPlanMode: Boolean = true
    /**
     * Scoped to the activity, so the selection survives recreation of this fragment and is shared
     * with any other fragment of the same activity that asks for it.
     */
    override val viewModel: RecipeSelectionViewModel by activityViewModel()

    private val fridgeFindsViewModel: FridgeFindsViewModel by viewModel()
    private val bottomNavigationViewModel: NavigationController by inject()

    /**
     * The lazy delegate builds this on first access in onViewCreated, passing the isSubscribed
     * value as it is at that moment.
     */
    val recipeAdapter: IngredientSearchAdapter by lazy {
        IngredientSearchAdapter(
            ::onRecipeAdded,
            ::onRecipeRemoved,
            ::onRecipeListEnd,
            fridgeFindsViewModel.isSubscribed
        )
    }
    private val pagingAdapter: PagingRecipeAdapter by lazy{createPagingAdapter()}
    /**
     * Held as one instance so onDestroyView can remove exactly the listener that observeViewModel
     * added.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        handleLoadState(loadState)
    }
    private val selectedRecipesAdapter = RecipeAdapter { item, position ->
        onSelectedRecipeClicked(item, position)
    }

    private val searchTextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // The clear button shows only while the field holds at least one character.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s?.isNotEmpty() == true) {
                binding.clearButton.visibility = View.VISIBLE
            } else {
                binding.clearButton.visibility = View.GONE
            }
        }

        // Each edit sends the normalised query, so clearing the field while attached also sends a
        // query; callers that clear silently detach first.
        override fun afterTextChanged(s: Editable?) {
            fridgeFindsViewModel.onTextSearched(s.toString().toSearchQuery())
        }
    }

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FridgeFindsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Detached before clearing so the reset does not push an empty search to the view model.
        binding.searchField.removeTextChangedListener(searchTextWatcher)
        binding.searchField.setText("")
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps the watcher from being registered twice, since
        // setupSearchField already attached it when the view was first created.
        binding.searchField.removeTextChangedListener(searchTextWatcher)
        binding.searchField.addTextChangedListener(searchTextWatcher)
        // Defaults to 3 when the key is absent; only an explicit 0 for a non-subscriber redirects
        // to the search tab, and a null context skips the check.
        if (context?.let { PreferenceManager.getDefaultSharedPreferences(it) }?.getInt(
                "free use counter", 3
            ) == 0 && !fridgeFindsViewModel.isSubscribed
        ) {
            bottomNavigationViewModel.navigateToTab(NavigationController.Tab.SEARCH)
            bottomNavigationViewModel.showNavigation()
        }
        // A null searchBarVisibility value counts as false, so the initial ingredient list is
        // restored only when the bar is known to be visible.
        if (binding.searchField.text.isBlank() && fridgeFindsViewModel.searchBarVisibility.value == true) {
            fridgeFindsViewModel.displayInitialListOfIngredientsState()
        }
        // Re-syncs the strip because the shared selection may have changed while this fragment was
        // paused.
        updateSelectedRecipes(viewModel.selectedRecipes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only when the layout provides a holder view.
        binding.holder?.let { holder ->
            // Pads the holder by the top system inset
            ViewCompat.setOnApplyWindowInsetsListener(holder) { _, insets ->
                val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and above the top of status bar and display cutout is used; older
                    // releases fall back to the combined system window inset.
                    insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()).top
                } else {
                    insets.systemWindowInsetTop
                }
                binding.holder.updatePadding(top = top)
                // Returned unconsumed so child views still receive the insets.
                insets
            }
            // Asks for insets once just before the first draw, so the padding is applied even if
            // insets were dispatched before the listener was attached.
            OneShotPreDrawListener.add(holder) { holder.requestApplyInsets() }
        }

        setupToolbar()
        setupSearchField()
        // The ingredient list adapter is shown first; handleViewEvent swaps adapters later.
        binding.recyclerView.adapter = recipeAdapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                left = 4.dp,
                top = 4.dp,
                bottom = 8.dp
            )
        )
        binding.rvSelectedRecipes.adapter = selectedRecipesAdapter
        binding.rvSelectedRecipes.addItemDecoration(
            SpacingItemDecoration(top = 8.dp)
        )
        // The swipe callback supplies the adapter position of the dismissed row.
        binding.rvSelectedRecipes.enableSwipeToDismiss {
            onSelectedRecipeRemoved(
                binding, it
            )
        }
        binding.addButton.setOnClickListener { onAddToClicked(it) }
        binding.clearButton.setOnClickListener({ onClearSearchClicked(binding, it) })

        observeViewModel()
    }

    override fun onRecipeClick(
        recipeId: String,
        isLocked: Boolean,
        themeId: String?,
        themeName: String?,
        themeType: String?,
        position: Int
    ) {
        viewModel.openRecipe(
            recipeId, isLocked, themeId = themeId, themeName = themeName, sectionName = AppSection.DISCOVERY
        )
    }

    fun setupSearchField() {
        binding.searchField.apply {
            addTextChangedListener(searchTextWatcher)
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Done hides the keyboard and consumes the action; any other action returns false so
            // the default handling still runs.
            setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener { onNavigateBack(binding, it) }
    }

    /**
     * Set RecyclerView layout between options Grid and FlexBox
     */
    fun setLayoutManager(
        layoutType: FridgeLayoutManager,
        f: Boolean
    ) {
        // Keeps the current grid only if a grid is asked for, full width is not forced and no
        // earlier forced span is pending; every other case builds a new layout manager.
        if (binding.recyclerView.layoutManager is GridLayoutManager && layoutType == FridgeLayoutManager.GRID && !f && !gridSpanNeeded) {
            return
        }

        if (gridSpanNeeded) {
            // Cleared before rebuilding; the new span lookup may set it again while laying out.
            gridSpanNeeded = false
        }

        when (layoutType) {
            FridgeLayoutManager.GRID -> {
                // Two columns, so a span size of 2 fills a whole row.
                val gridLayoutManager = GridLayoutManager(requireContext(), 2)
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(adapterPosition:Int):Int {
                        // The first position always spans both columns.
                        return if (adapterPosition == 0) {
                            2
                        } else if (pagingAdapter.itemCount > adapterPosition) {
                                val viewType = pagingAdapter.getItemViewType(adapterPosition)
                                // These view types span the full row
                                if( viewType == 1
                                    || viewType == 7) {
                                    2
                                } else {
                                    // When forcing, an ordinary item still spans both columns,
                                    // e.g. f true and a position of another view type gives 2
                                    // instead of 1, so every row holds one item.
                                    if (f) {
                                        gridSpanNeeded = true
                                        2
                                    } else {
                                        1
                                    }
                                }
                            } else {
                                // Positions at or past pagingAdapter's item count follow the same
                                // forced or single-column rule.
                                if (f) {
                                    gridSpanNeeded = true
                                    2
                                } else {
                                    1
                                }

                            }
                    }
                }
                binding.recyclerView.layoutManager = gridLayoutManager

            }
            FridgeLayoutManager.FLEX -> {

                val flexboxLayoutManager = SafeFlexboxLayoutManager(requireContext())
                // Items run left to right and wrap onto new lines when a row fills.
                flexboxLayoutManager.flexDirection = FlexDirection.ROW
                flexboxLayoutManager.flexWrap = FlexWrap.WRAP
                binding.recyclerView.layoutManager = flexboxLayoutManager
            }
        }

    }

    /**
     * Only the first group decides the layout manager; full width is forced when that group holds
     * exactly two items and the second is NoResultsText, e.g. a heading plus the no-results text.
     * All groups are then flattened into one list, and null groups contribute nothing.
     */
    fun updateAdapterItems(itemsList: List<IngredientsGroup?>) {
        val firstList = itemsList.firstOrNull()
        val ingredientList = firstList?.items ?: emptyList()
        val shouldUseGrid =
            ingredientList.size == 2 && ingredientList.getOrNull(1) is FridgeFindsItem.NoResultsText
        firstList?.layoutManager?.let { setLayoutManager(it, shouldUseGrid) }
        val list = itemsList.flatMap {
            it?.items ?: emptyList()
        }
        recipeAdapter.setItems(list)
    }

    /**
     * Bottom padding of the list matches the strip height while recipes are selected and the
     * medium dimension otherwise, so the last rows are not hidden under the strip.
     */
    fun updateSelectedRecipes(selectedRecipes: List<Recipe>) {
        if (selectedRecipes.isEmpty()) {
            context?.resources?.getDimension(R.dimen.medium)?.toInt()
                ?.let { binding.recyclerView.setPadding(0, 0, 0, it) }
            binding.selectedRecipesLayout.isVisible = false
            selectedRecipesAdapter.submitList(null)
        } else {
            context?.resources?.getDimension(R.dimen.selectedRecipesHeight)?.toInt()
                ?.let { binding.recyclerView.setPadding(0, 0, 0, it) }
            binding.selectedRecipesLayout.isVisible = true
            // A new list instance is submitted because ListAdapter ignores a submission of the
            // same list it already holds.
            selectedRecipesAdapter.submitList(selectedRecipes.toList())
        }
    }

    /**
     * The screen is tracked as empty when the first group contains a NoResultsText item, then the
     * loader hides and the items are applied.
     */
    fun showViewState(viewState: FridgeFindsAction.ShowLists) {
        val screenName = if (viewState.items.firstOrNull()
                ?.items
                ?.any { it is FridgeFindsItem.NoResultsText } == true
        ) AppScreenName.FRIDGE_FINDS_EMPTY else AppScreenName.FRIDGE_FINDS
        trackScreenName(screenName)
        binding.pbLoading.isVisible = false
        updateAdapterItems(viewState.items)
    }

    fun observeViewModel() {
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::handleSelectionState)
        fridgeFindsViewModel.uiState.observe(viewLifecycleOwner, ::handleViewEvent)
        fridgeFindsViewModel.isLoading.observe(
            viewLifecycleOwner,
            ::handleLoadingChanged
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a running submitData as soon as a newer PagingData arrives.
            fridgeFindsViewModel.searchedRecipes.collectLatest{data ->
                pagingAdapter.submitData(data)
            }
        }

        pagingAdapter.addLoadStateListener(loadStateListener)

    }

    override fun onDestroyView() {
        // Detached here because observeViewModel adds it again each time a view is created.
        pagingAdapter.removeLoadStateListener(loadStateListener)
        super.onDestroyView()
    }

    private fun handleSelectionState(event: RecipeSelectionEvent) {
        when (event) {
            RecipeSelectionEvent.FreeUseEvent -> showFreeUseDialog()
            is RecipeSelectionEvent.UpdateSelectedRecipes -> {
                binding.pbLoading.isVisible = false
                updateSelectedRecipes(event.selectedRecipes)
                pagingAdapter.updateSelection(event.selectedRecipes.map{it.id},event.lastSelectedRecipeIds)
            }
            is RecipeSelectionEvent.Loading -> binding.pbLoading.isVisible = event.isVisible
            RecipeSelectionEvent.FavoritesAdded -> {
                if (mealPlanMode) {
                    showFreeUseDialog()
                }
            }
            else -> {}
        }
    }

    private fun handleViewEvent(action: FridgeFindsAction) {
        when (action) {
            is FridgeFindsAction.NavigateBack -> this@FridgeFindsFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            is FridgeFindsAction.ClearSearch -> {
                binding.searchField.setText("")
            }
            // Switches to the paged results in a grid, passing the pending forced-span flag so a
            // forced layout gets rebuilt.
            FridgeFindsAction.ShowRecipes -> {
                binding.recyclerView.adapter = pagingAdapter
                setLayoutManager(FridgeLayoutManager.GRID, gridSpanNeeded)
                trackScreenName(AppScreenName.FRIDGE_FINDS_RESULT)
            }
            is FridgeFindsAction.ShowLists -> {
                binding.recyclerView.adapter = recipeAdapter
                showViewState(action)
            }
        }
    }

    private fun handleLoadingChanged(isLoading: Boolean) {
        binding.pbLoading.isVisible = isLoading
    }
    private fun handleLoadState(loadState: CombinedLoadStates) {
        when (loadState.refresh) {
            is LoadState.NotLoading -> {
                binding.pbLoading.isVisible = false
                pagingAdapter.updateSelection(selectedRecipesAdapter.currentList.map{it.id},viewModel.selectedRecipes.map { it.id } )
            }
            LoadState.Loading -> {
                // Show loading UI only while no search text is entered
                if (binding.searchField.text.isBlank()) {
                    binding.pbLoading.isVisible = true
                }
            }
            is LoadState.Error -> {
                binding.pbLoading.isVisible = false
            }
        }
    }

    /**
     * Subscribers never see the dialog; the first callback goes home, the second opens the search
     * tab and shows the navigation.
     */
    fun showFreeUseDialog() {
        if (!fridgeFindsViewModel.isSubscribed) {
            context?.showFreeUseLimitDialog({ fridgeFindsViewModel.navigateToHome() }, {
                bottomNavigationViewModel.navigateToTab(NavigationController.Tab.SEARCH)
                bottomNavigationViewModel.showNavigation()
            })
        }
    }

    private fun createPagingAdapter(): PagingRecipeAdapter {
        return PagingRecipeAdapter(
            true,
            { item, position ->
                onRecipeClicked(item, position)
            },
            { item ->
                onRecipeLongClicked(item)
            },
            { item ->
                onRecipeToggled(item)
            }
        )
    }

    /**
     * Row and column are reported one-based by adding 1 to what gridRow and gridColumn give for
     * two columns.
     */
    private fun onRecipeClicked(item: DiscoverySearchItem.PagingRecipeItem, position: Int) {
        fridgeFindsViewModel.trackAppSectionClick(
            AppSectionType.TABLE,
            gridRow(position, 2) + 1,
            gridColumn(position, 2) + 1
        )
        // Results carry no theme, so all theme arguments are null.
        onRecipeClick(item.id, item.isLocked, null, null, null, position)
    }

    private fun onRecipeLongClicked(item: DiscoverySearchItem.PagingRecipeItem) {
        // Calls the inherited overload that takes the whole recipe.
        onRecipeClick(item.recipe)
    }

    private fun onRecipeToggled(item: FridgeFindsItem.Ingredient) {
        fridgeFindsViewModel.onIngredientRowItemClicked(item)
    }

    /**
     * Detaching the watcher around the reset keeps the cleared text from starting a new search
     * before the ingredient is applied.
     */
    private fun onRecipeAdded(item: FridgeFindsItem.Ingredient) {
        binding.pbLoading.visibility = View.VISIBLE
        binding.root.hideKeyboard()
        binding.searchField.removeTextChangedListener(searchTextWatcher)
        binding.searchField.setText("")
        binding.searchField.addTextChangedListener(searchTextWatcher)
        fridgeFindsViewModel.onIngredientSelected(item)
    }

    private fun onRecipeRemoved(item: FridgeFindsItem.Ingredient) {
        binding.root.hideKeyboard()
        fridgeFindsViewModel.onIngredientRowItemClicked(item)
    }

    /**
     * Reaching the end of the ingredient list clears the recent searches in the view model.
     */
    private fun onRecipeListEnd() {
        fridgeFindsViewModel.onClearRecentSearch()
    }

    private fun onSelectedRecipeClicked(recipeId: String, position: Int) {
        // Unlike grid clicks, the raw position is reported as the row, with column always 1.
        fridgeFindsViewModel.trackAppSectionClick(
            AppSectionType.LIST, position, 1
        )
        viewModel.openRecipe(
            recipeId, sectionName = AppSection.DISCOVERY
        )
    }

    private fun onSelectedRecipeRemoved(
        ts: FridgeFindsBinding,
        position: Int
    ) {
        // The recipe is removed first, then the inherited undo banner is shown.
        viewModel.removeSwipedRecipe(position)
        undoDeletedRecipe(ts.undoLayout, ts.tvUndoMessage, ts.undo)
    }

    private fun onAddToClicked(view: View) {
        trackEvent(R.string.button_add_to)
        RecipeAddToBottomSheetFragment.newInstance().show(
            childFragmentManager, null
        )
    }

    private fun onClearSearchClicked(ts: FridgeFindsBinding, view: View) {
        ts.searchField.setText("")
    }

    private fun onNavigateBack(ts: FridgeFindsBinding, view: View) {
        trackEvent(R.string.action_back)
        // Passes the current search text; any resulting action comes back through uiState into
        // handleViewEvent.
        fridgeFindsViewModel.onBackPressed(ts.searchField.text.toString())
    }
}
