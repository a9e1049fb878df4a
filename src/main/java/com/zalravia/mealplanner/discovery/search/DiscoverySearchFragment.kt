/*
 * Runs the meal-planner recipe search screen. One RecyclerView shows either the SearchAdapter list
 * (suggestions, categories, last searches, empty and error states) or the paging grid of search
 * results, and the screen swaps the adapter and layout manager as SearchState values arrive from
 * the view model. Typed text goes through searchTextWatcher to onTextTyped, while the keyboard
 * search action calls searchFor. searchedRecipesFlow feeds the paging adapter, and its load states
 * drive the progress bar. A second list shows the selected recipes, which can be removed by
 * swiping. Which adapter was showing is saved under "isSearch" in onPause and restored in
 * onResume.
 */
package com.zalravia.mealplanner.discovery.search

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalravia.core.R
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.extension.dismissKeyboard
import com.zalravia.core.misc.divideOrZero
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.modulo
import com.zalravia.core.misc.moveCursorToEnd
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.mealplanner.bottomsheet.MealPlannerAddToBottomSheetFragment
import com.zalravia.mealplanner.discovery.base.DiscoverBaseFragment
import com.zalravia.discovery.search.adapter.ItemType
import com.zalravia.mealplanner.discovery.search.adapter.SearchAdapter
import com.zalravia.mealplanner.discovery.search.adapter.viewType
import com.zalravia.discovery.view.SafeFlexboxLayoutManager
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.FragmentDiscoverySearchBinding
import unnamed.ItemSpacingDecoration
import unnamed.MealPlannerSharedViewModel
import unnamed.QueryNormalizer
import unnamed.DiscoverySearchItem as RecipeListModels
import unnamed.PagingRecipeAdapter as SearchPagingAdapter
import unnamed.SearchTabListener
import unnamed.SelectionAdapter
import unnamed.onItemSwiped
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DiscoverySearchFragment :
    DiscoverBaseFragment(),
    SearchTabListener{

    private lateinit var binding: FragmentDiscoverySearchBinding
    private val sharedViewModel: MealPlannerSharedViewModel by sharedViewModel()
    /**
     * parametersOf hands the activity-scoped shared view model to the search view model when Koin
     * creates it.
     */
    val mealPlannerViewModel: DiscoverySearchViewModel by viewModel { parametersOf(sharedViewModel) }
    override fun getViewModel() = mealPlannerViewModel
    override val screenName: AppScreenName = AppScreenName.DISCOVERY_SEARCH
    override var sectionName: String? = AppSectionName.DISCOVERY_SEARCH.value
    /**
     * Overridden as a no-op, so this fragment reports no screen through this hook.
     */
    override fun setCurrentScreen(screen: AppScreenName) = Unit
    private val navigationController: NavigationController by inject()
    /**
     * Holds the last text the watcher handled, or a query set from a state. afterTextChanged
     * compares against it to avoid forwarding unchanged text.
     */
    private var currentText = ""
    /**
     * Holds the name of the last clicked category. Clicking the same category again does not show
     * the progress bar or hide the list.
     */
    private var lastSearchTerm = ""
    /**
     * One-shot switch. While it is true, the first non-empty text change is not forwarded, and the
     * flag is then cleared. onResume clears it when the field already holds text.
     */
    private var searchEnabled = true

    private val searchPagingAdapter: SearchPagingAdapter by lazy {
        // The first callback handles a result tap: it records the tap for tracking and then opens
        // the recipe, or the paywall if the item is locked. The second callback passes the item's
        // recipe to onItemClick.
        SearchPagingAdapter({ item: RecipeListModels.PagingRecipeItem, position: Int ->
            mealPlannerViewModel.updateTrackingPositionProperties(
                appSectionType = AppSectionType.TABLE,
                indexX = position.divideOrZero(2) + 1,
                indexY = position.modulo(2) + 1
            )
            if (!item.isLocked) {
                navigationController.openRecipeDetails(
                    item.id,
                    AppSection.MEALPLAN,
                )
            } else {
                navigationController.openPaywall()
            }
        }) { onItemClick(it.recipe) }
    }

    private val searchAdapter: SearchAdapter by lazy {
        // The four callbacks handle, in order: category taps, last-search taps, recipe item taps
        // forwarded to onItemClick, and search item taps with their position.
        SearchAdapter({
            // The list is hidden behind the progress bar only when the category differs from the
            // last one. Re-clicking the same category keeps the current list visible.
            if (it.name != lastSearchTerm) {
                binding.progressBar.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
            hideKeyboard()
            mealPlannerViewModel.onCategoryClicked(it)
            lastSearchTerm = it.name
        }, { item: RecipeListModels.LastSearch ->
            hideKeyboard()
            mealPlannerViewModel.onLastSearchClicked(item)
        }, { onItemClick(it.recipe) }, { item, position ->
            hideKeyboard()
            // Non-recipe items copy their title into the field through setSearchText. That call
            // detaches the watcher, so the copy does not trigger onTextTyped.
            if (item.type != ItemType.RECIPE) {
                setSearchText(item.title)
            }
            mealPlannerViewModel.onSearchItemClicked(item, position)
        })
    }

    /**
     * Tapping a selected recipe records its position as LIST with indexY fixed at 1, then opens
     * its details.
     */
    private val selectionAdapter = SelectionAdapter { recipeId, position ->
        mealPlannerViewModel.updateTrackingPositionProperties(
            appSectionType = AppSectionType.LIST,
            indexX = position,
            indexY = 1
        )
        navigationController.openRecipeDetails(
            recipeId,
            AppSection.MEALPLAN
        )
    }

    private fun hideKeyboard() {
        binding.root.context.dismissKeyboard()
        // Clearing focus as well as closing the keyboard stops the field from reopening it on its
        // own.
        binding.etSearch.clearFocus()
    }

    private fun observeViewState() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and binding
        // is never touched without a view.
        mealPlannerViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SearchState.Results -> {
                    binding.tvSearchResults.visibility = View.GONE
                    showResults(state.items, state.selectedRecipes)
                }
                is SearchState.NoResults -> {
                    showErrorState()
                }
                is SearchState.Loading -> {
                    binding.progressBar.visibility = state.progressVisibility
                    // When toggleList is set, the list is shown exactly when the progress bar is
                    // gone, and hidden otherwise.
                    if (state.toggleList) {
                        binding.recyclerView.visibility = (if (state.progressVisibility == View.GONE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        })
                    }
                }
                is SearchState.Suggestions -> {
                    binding.tvSearchResults.visibility = View.GONE
                    showResults(state.items, state.selectedRecipes)
                }
                is SearchState.ShowItem -> {
                    // A title resource takes precedence over the plain title. The !! throws if the
                    // state carries neither.
                    val searchTerm = (if (state.titleRes != null) getString(state.titleRes) else state.title)!!
                    currentText = searchTerm
                    setSearchText(searchTerm)
                    // A single item switches the screen to the paging results in a two-column
                    // grid, with the count label visible.
                    binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                    binding.recyclerView.adapter = searchPagingAdapter
                    binding.tvSearchResults.visibility = View.VISIBLE
                }
                is SearchState.SearchStarted -> {
                    currentText = state.query
                    binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                    binding.recyclerView.adapter = searchPagingAdapter
                    binding.tvSearchResults.visibility = View.VISIBLE
                }
                is SearchState.NewSearchSelected -> {
                    // The query is placed in the field without firing the watcher, and the search
                    // is started directly.
                    setSearchText(state.query)
                    mealPlannerViewModel.searchFor(state.query)
                }
                is SearchState.CurrentSearchSelected -> {
                    setSearchText(state.query)
                    binding.tvSearchResults.visibility = View.VISIBLE
                    // With no loaded results, showResults(listOf()) shows the empty state, but
                    // only if the field holds at least 3 characters. Otherwise the paging grid is
                    // restored.
                    if (searchPagingAdapter.itemCount == 0)
                         showResults(listOf(), mealPlannerViewModel.getSelectedRecipes())
                     else {
                        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                        binding.recyclerView.adapter = searchPagingAdapter
                    }
                }
                is SearchState.RecipeCount -> {
                    // Counts are ignored while the field is empty, so a late count cannot reveal
                    // the label over the default content.
                    if (binding.etSearch.text.isEmpty()) {
                        return@observe
                    }
                    binding.progressBar.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    // The plural form is chosen by count and then formatted with the same count;
                    // for example, 12 fills the "other" form with 12.
                    binding.tvSearchResults.text = resources.getQuantityText(R.plurals.favorites_filter_search_result, state.count).toString().format(state.count)
                    if (binding.recyclerView.adapter == searchPagingAdapter) {
                        // When the paging grid is showing and the count is 0, the screen switches
                        // to the search adapter with an empty state. The label stays visible
                        // afterward.
                        if (state.count == 0) {
                            showResults(listOf(), mealPlannerViewModel.getSelectedRecipes())
                        }
                        binding.tvSearchResults.visibility = View.VISIBLE
                    }
                }
                is SearchState.ShowItemDone -> {
                    binding.progressBar.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE

                    // Same rule as updateSelectedRecipes: an empty selection hides the strip and
                    // clears its list, otherwise a copy is submitted.
                    if (state.selectedRecipes.isEmpty()) {
                        binding.selectedRecipesContainer.visibility = View.GONE
                        selectionAdapter.submitList(null)
                    } else {
                        binding.selectedRecipesContainer.visibility = View.VISIBLE
                        selectionAdapter.submitList(state.selectedRecipes.toMutableList())
                    }

                    // Marks which results are selected or already in the meal plan, so the grid
                    // shows their state.
                    searchPagingAdapter.updateSelection(state.selectedRecipes.map { it.id }, state.mealPlanIds)
                    // The favorites confirmation takes precedence over the meal-plan confirmation.
                    // It goes through childFragmentManager, while the other goes through
                    // parentFragmentManager.
                    if (state.addedToFavorites) {
                        val masterDialog = FeedbackDialog.create(
                            R.drawable.ic_check_black_48dp,
                            getString(R.string.popup_added_to_favorites),
                            ""
                        )

                        masterDialog.show(childFragmentManager, null)
                    } else if (state.showItemAdded) {
                        val dialog = FeedbackDialog.create(
                            R.drawable.ic_check_black_48dp,
                            getString(R.string.mealplan_saved),
                            ""
                        )
                        dialog.showDialogFragment(parentFragmentManager)
                    }
                }
                is SearchState.ShowRecipes -> {
                    binding.etSearch.setText(state.text)
                }
                SearchState.Idle -> {
                    // Simulates the clear button. The field empties, and the watcher then sends
                    // the normalized empty text to onTextTyped.
                    binding.btnClear.callOnClick()
                }
                SearchState.Empty -> {
                    // Routes through the dispatcher, so the callback from onResume runs first.
                    // With an empty field, it removes itself and lets the activity go back.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Null and empty are handled alike. Submitting null clears the strip, and a non-empty list is
     * submitted as a new mutable copy.
     */
    private fun updateSelectedRecipes(selectedRecipes: List<Recipe>?) {
        if (selectedRecipes.isNullOrEmpty()) {
            binding.selectedRecipesContainer.visibility = View.GONE
            selectionAdapter.submitList(null)
        } else {
            binding.selectedRecipesContainer.visibility = View.VISIBLE
            selectionAdapter.submitList(selectedRecipes.toMutableList())
        }
    }

    /**
     * Requires a non-empty list, because first() throws on empty. Only the first two view types
     * decide which layout is used.
     */
    private fun updateLayoutManager(items: List<RecipeListModels>) {
        val firstType = items.first().viewType
        val secondType = if (items.size >1) items[1].viewType else null
        val currentLayoutManager = binding.recyclerView.layoutManager

        val isGridLayout = currentLayoutManager is GridLayoutManager
        val isFlexibleLayout = currentLayoutManager is FlexboxLayoutManager
        val gridSpanCount = (currentLayoutManager as? GridLayoutManager)?.spanCount
        // A second item of type 4 or 5 calls for the wrapping flexbox layout, whatever the first
        // type is.
        val secondIsChip = secondType == 4 || secondType == 5

        // keep the current layout manager when it already fits the shown view types
        if (isGridLayout && firstType == 2 && gridSpanCount == 1 && !secondIsChip ||
            isGridLayout && firstType == 3 && gridSpanCount == 2 && !secondIsChip ||
            secondType != null && isFlexibleLayout && (secondType == 4 || secondType == 5)
        ) {
            return
        }
        // Otherwise a new manager is made: one column for types 0–2 and two columns for others.
        // For example, a first type of 3 in a single-column grid becomes a two-column grid. Types
        // 0 and 1 are never kept, so they get a new manager each time.
        binding.recyclerView.layoutManager = when (firstType) {
            0, 1, 2 -> GridLayoutManager(requireContext(), 1)
            else -> GridLayoutManager(requireContext(), 2)
        }
        // view types 4 and 5 as second item are laid out as wrapping chips
        if (secondType != null) {
            // A chip second item replaces the grid that was just set. For example, first type 3
            // and second type 5 on a two-column grid fail every keep clause, get a two-column
            // grid, and then end with flexbox.
            when (secondType) {
                4, 5 -> {
                    binding.recyclerView.layoutManager = SafeFlexboxLayoutManager(binding.recyclerView.context).apply {
                        flexDirection = FlexDirection.ROW
                        flexWrap = FlexWrap.WRAP
                        justifyContent = JustifyContent.FLEX_START
                        alignItems = AlignItems.FLEX_START
                    }
                }
            }
        }
    }

    val onBackPressedDispatcher: OnBackPressedDispatcher
        get() = requireActivity().onBackPressedDispatcher

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before any member touches binding. It is lateinit, so earlier access throws.
        binding = FragmentDiscoverySearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            // Records whether the paging grid was showing, so onResume can rebuild the same view.
            // apply writes asynchronously.
            val isSearch = binding.recyclerView.adapter == searchPagingAdapter
            PreferenceManager.getDefaultSharedPreferences(it).edit().putBoolean("isSearch", isSearch).apply()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tied to viewLifecycleOwner, so the callback is dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    if (isEnabled) {
                        // With text present, back asks the view model to step the screen state
                        // back instead of leaving.
                        if (binding.etSearch.text.isNotEmpty()) {
                            mealPlannerViewModel.updateScreenState(
                                binding.recyclerView.adapter is SearchPagingAdapter,
                                binding.etSearch.text.isNotEmpty()
                            )
                        } else {
                            // Removing the callback first keeps the re-dispatched back press from
                            // returning here and looping.
                            remove()
                            requireActivity().onBackPressed()
                        }
                    }
                }
            }
        )
        context?.let {
            val isSearch = PreferenceManager.getDefaultSharedPreferences(it).getBoolean("isSearch", false)
            // Restores only when the RecyclerView has no adapter yet, as on a fresh view. An
            // existing adapter is left as it is.
            if (binding.recyclerView.adapter == null) {
                if (isSearch) {
                    binding.recyclerView.adapter = searchPagingAdapter
                    binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                } else {
                    binding.recyclerView.adapter = searchAdapter
                    binding.tvSearchResults.visibility = View.GONE
                    // Restored text is sent again, so the suggestion list matches the field.
                    if (binding.etSearch.text.isNotEmpty()) {
                        mealPlannerViewModel.onTextTyped(binding.etSearch.text.toString())
                    }
                }
            }
        }
        // An empty field loads the default content. Otherwise the one-shot skip is turned off, so
        // the next edit is forwarded.
        if (binding.etSearch.text.isEmpty()) {
            mealPlannerViewModel.onTextTyped("")
        } else {
            searchEnabled = false
        }
        // Refreshes the selected-recipes strip, since selections may have changed while the screen
        // was paused.
        updateSelectedRecipes(mealPlannerViewModel.getSelectedRecipes())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.holder?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val topInset = insets.getInsets(
                        WindowInsetsCompat.Type.statusBars()
                                or WindowInsetsCompat.Type.displayCutout()
                    ).top
                    binding.holder.updatePadding(top = topInset)
                } else {
                    binding.holder.updatePadding(top = insets.systemWindowInsetTop)
                }
                // Returned without consuming, so child views still receive the insets.
                insets
            }
            // Requests insets once the view is about to draw, so the listener runs even when
            // insets were dispatched before it was attached.
            doOnPreDraw {
                requestApplyInsets()
            }
        }

        // Observing starts before the listeners below are set, so states that arrive early apply
        // to the same views.
        observeViewState()
        binding.apply {
            btnSearch.setOnClickListener {
                // The search button reuses the back-press logic, passing whether the grid is
                // showing and whether the field has text.
                mealPlannerViewModel.updateScreenState(recyclerView.adapter is SearchPagingAdapter,
                                                            binding.etSearch.text.isNotEmpty())
            }
            etSearch.addTextChangedListener(searchTextWatcher)
            etSearch.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A query needs at least 3 characters: "pa" does nothing, while "pas" calls
                    // searchFor("pas"). The raw text is sent, not normalized as in the watcher.
                    // The action is consumed either way.
                    if (textView.text.length >= 3) {
                        textView.context.dismissKeyboard()
                        mealPlannerViewModel.searchFor(textView.text.toString())
                    }
                    true
                } else {
                    false
                }
            }
            etSearch.requestFocus()
            btnClear.setOnClickListener {
                // Setting empty text fires the watcher, which shows the hint and forwards the
                // empty query.
                etSearch.setText("")
                etSearch.hint = resources.getString(R.string.discover_search_help_text)
            }

            val verticalSpacing = 4.dpToPx()
            val horizontalSpacing = 4.dpToPx()
            val bottomSpacing = 8.dpToPx()
            // Items are spaced 4dp on both axes, with 8dp at the bottom.
            recyclerView.addItemDecoration(
                ItemSpacingDecoration(
                    horizontalSpacing,
                    verticalSpacing,
                    bottom = bottomSpacing,
                )
            )
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any change in scroll state, including the start of a drag, hides the
                    // keyboard.
                    hideKeyboard()
                }
            })
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels a pending submitData when newer paging data arrives.
                mealPlannerViewModel.searchedRecipesFlow.collectLatest { searchPagingAdapter.submitData(it) }
            }

            viewLifecycleOwner.lifecycleScope.launch {
            // Each branch below acts only while the field has non-blank text, so paging events
            // cannot override the default content.
            searchPagingAdapter.loadStateFlow.collectLatest { loadStates ->
                when (loadStates.refresh) {
                    is LoadState.Error -> {
                        if (etSearch.text.isNotBlank()) {
                            showErrorState()
                        }
                    }
                    LoadState.Loading -> {
                        if (etSearch.text.isNotBlank()) {
                            progressBar.visibility = View.VISIBLE
                        }
                    }
                    is LoadState.NotLoading -> {
                        if (etSearch.text.isNotBlank()) {
                            progressBar.visibility = View.GONE
                            // Each finished load reapplies the selection from the strip's current
                            // list and the view model's recipe ids, so newly loaded items show it
                            // too.
                            searchPagingAdapter.updateSelection(
                                selectionAdapter.currentList.map { it.id },
                                mealPlannerViewModel.recipeIds
                            )
                        }
                    }
                }
            }
            }
            rvSelectedRecipes.apply {
                adapter = selectionAdapter
                val itemSpacing = 8.dpToPx()
                addItemDecoration(ItemSpacingDecoration(vertical = itemSpacing))
                // A swipe removes the recipe at that position in the view model, then shows the
                // undo views.
                onItemSwiped { position ->
                    mealPlannerViewModel.removeSelectedRecipe(position)
                    undoDeletedRecipe(undoLayout, tvUndoMessage, undo)
                }
            }
            btnAddToList.setOnClickListener {
                MealPlannerAddToBottomSheetFragment.newInstance().show(childFragmentManager, null)
            }
        }
    }

    private fun setSearchText(search: String) {
        // The watcher is detached while the text is set, so setting text in code never reaches
        // onTextTyped. The clear button is shown by hand because onTextChanged does not run.
        binding.etSearch.removeTextChangedListener(searchTextWatcher)
        binding.etSearch.setText(search)
        binding.etSearch.moveCursorToEnd()
        binding.btnClear.visibility = View.VISIBLE
        binding.etSearch.addTextChangedListener(searchTextWatcher)
    }

    private fun showErrorState() {
        // The error is shown as an empty-state item in the search adapter, with the count label
        // hidden. The current layout manager is left unchanged.
        searchAdapter.submitList(
            listOf(RecipeListModels.EmptyState(R.string.deeplink_error_message, R.string.network_error_message)),
            mealPlannerViewModel.getSelectedRecipes()
        )
        binding.recyclerView.adapter = searchAdapter
        binding.tvSearchResults.visibility = View.GONE
    }

    private fun showResults(items: List<RecipeListModels>?, selectedRecipes: List<Recipe>?) {
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.adapter = searchAdapter
        // A non-empty list is shown and the layout is adjusted to it. An empty list shows the
        // empty state only when the field has at least 3 characters; shorter text keeps the
        // previous list.
        if (items?.isNotEmpty() == true) {
            searchAdapter.submitList(items, selectedRecipes ?: emptyList())
            updateLayoutManager(items)
        } else if (items?.isEmpty() == true) {
            if (binding.etSearch.text.length >= 3) {
                searchAdapter.submitList(listOf(RecipeListModels.EmptyState(R.string.favoritesview_emptystate_title, R.string.search_empty_result_body)), selectedRecipes ?: emptyList())
                updateLayoutManager(searchAdapter.currentList)
            }
        }
        // A null list clears the adapter. The selected-recipes strip is refreshed in every case.
        if (items == null) {
            searchAdapter.submitList(emptyList(), selectedRecipes ?: emptyList())
        }
        updateSelectedRecipes(selectedRecipes)
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(etSearch: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(etSearch: CharSequence?, start: Int, before: Int, count: Int) {
            // The clear button is shown whenever there is text. An empty field hides it and
            // restores the help hint.
            if (etSearch != null && etSearch.isNotEmpty()) {
                binding.btnClear.visibility = View.VISIBLE
            } else {
                binding.btnClear.visibility = View.GONE
                binding.etSearch.hint = getString(R.string.discover_search_help_text)
            }
        }

        override fun afterTextChanged(etSearch: Editable?) {
            // The first non-empty text while searchEnabled is set only clears the flag and is not
            // sent. After that, changed text or any empty text is normalized and sent; for
            // example, "pas" to "past" sends normalize("past").
            val newText = etSearch.toString()
            if (searchEnabled && newText.isNotEmpty()) {
                searchEnabled = false
                if (currentText.isNotEmpty() && newText.isEmpty()) {
                    mealPlannerViewModel.onTextTyped("")
                }
            } else {
                if (currentText != newText || newText.isEmpty()) {
                    mealPlannerViewModel.onTextTyped(QueryNormalizer.normalize(newText))
                }
            }
            // Updated on every change, including the skipped first one, so the next comparison
            // uses the latest text.
            currentText = newText
        }
    }
}
