/*
 * Shows a bottom sheet for filtering and sorting favorites. Sorting, category and tag rows come
 * from three adapters chained in one ConcatAdapter on a flexbox layout. Each row click is
 * forwarded to the view model. Each LiveData the view model emits is submitted back to the
 * matching adapter, and the favorite count and hasFavorites streams drive the show-recipes button.
 * binding is set in onCreateView and is read by every later step, including the insets listener on
 * the optional coordinator.
 */
package com.zalravia.favorite.filter

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalravia.core.repository.Sorting
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R.drawable
import com.zalravia.core.ui.R.plurals
import com.zalravia.core.ui.R.string
import com.zalravia.favorite.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FavoriteFilterBinding
import unnamed.dismissIfAttached

class FavoriteFilterFragment : BaseBottomSheetDialogFragment() {

    lateinit var binding: FavoriteFilterBinding
    override val screenName: AppScreenName = AppScreenName.FAVORITES_FILTER
    val viewModel: FavoritesFilterViewModel by viewModel()

    /**
     * The click lambdas only forward to the view model; what the rows show changes only when
     * observeViewModel submits a newly emitted list.
     */
    private val sortingAdapter = SortingFilterAdapter { item -> selectSorting(item) }
    private val tagAdapter = CategoryFilterAdapter { tag -> toggleTag(tag) }
    private val ingredientAdapter = TagFilterAdapter { ingredient -> toggleIngredient(ingredient) }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so setupToolbar, observeViewModel and InsetsListener must not run
        // before this assignment or they throw.
        binding = FavoriteFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coordinator only exists in some layout variants
        val coordinator = binding.coordinator
        if (coordinator != null) {
            // With consumeInsets false, the listener sets the coordinator's top padding but passes
            // the insets on unchanged to child views.
            val listener = InsetsListener(consumeInsets = false, fragment = this)
            ViewCompat.setOnApplyWindowInsetsListener(coordinator, listener)
            // Asks for insets once, just before the first draw, so the listener sets the padding
            // for the initial layout instead of waiting for a later dispatch.
            OneShotPreDrawListener.add(coordinator, ApplyInsetsRunnable(coordinator, coordinator))
        }

        // Only a BottomSheetDialog has a behavior; for any other dialog the as? cast gives null
        // and the sheet keeps its defaults.
        val behavior = (dialog as? BottomSheetDialog)?.behavior
        behavior?.run {
            // Opens fully expanded, and skipCollapsed makes a swipe down hide the sheet instead of
            // stopping at the peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isFitToContents = true
        }
        setupToolbar()
        // Rows are laid out left to right and packed from the start of each line, so short filter
        // items sit side by side.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        binding.recyclerView.layoutManager = layoutManager
        resetFocusAndScroll()

        // Adapter order is screen order: sorting options first, then categories, then tags, each
        // keeping its own list.
        val concatAdapter = ConcatAdapter(sortingAdapter, tagAdapter, ingredientAdapter)
        binding.recyclerView.adapter = concatAdapter

        setupShowRecipesButton()
        observeViewModel()
    }

    /**
     * Toolbar navigation and menu setup
     */
    fun setupToolbar() = with(binding.toolbar) {
        setNavigationIcon(drawable.ic_close_white_24dp)
        setNavigationOnClickListener { onNavigationClose(it) }

        inflateMenu(R.menu.menu_favorites_filter)
        binding.toolbar.setOnMenuItemClickListener { onToolbarMenuItemClicked(it) }
    }

    /**
     * Makes the root view focusable and requests focus
     */
    private fun resetFocusAndScroll() {
        binding.recyclerView.scrollToPosition(0)
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
    }

    /**
     * Show Recipes button setup and click callback
     */
    fun setupShowRecipesButton() {
        binding.btnShowRecipes.setOnClickListener { onShowRecipesClicked(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onShowRecipesClicked(view: View) {
        // Tracks the press with the current favorite count, or 0 if no count has been emitted yet.
        tracker.trackButtonPressed(plurals.favorites_show_recipe, viewModel.favoriteCount.value ?: 0)
        dismissIfAttached()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNavigationClose(view: View) {
        tracker.trackLabelTapped(string.action_close)
        dismiss()
    }

    private fun onToolbarMenuItemClicked(item: MenuItem): Boolean {
        return onFilterMenuItemSelected(item)
    }

    /**
     * Handles toolbar menu clicks, including the reset action
     */
    private fun onFilterMenuItemSelected(item: MenuItem): Boolean {
        // Only the reset item is handled here; every other id goes to the superclass's
        // onOptionsItemSelected.
        return when (item.itemId) {
            R.id.action_reset -> {
                tracker.trackLabelTapped(string.favorites_filter_reset)
                viewModel.resetFilter()
                // Forces an immediate full rebind of the tag rows; the sorting and category rows
                // refresh only when their next lists are emitted.
                ingredientAdapter.notifyDataSetChanged()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun submitSortingOptions(items: ArrayList<SortingFilterAdapter.Item>) {
        sortingAdapter.submitList(items)
    }

    private fun submitTagFilters(tags: ArrayList<CategoryFilterAdapter.Item>) {
        tagAdapter.submitList(tags)
    }

    private fun submitIngredientFilters(items: ArrayList<TagFilterAdapter.Item>) {
        ingredientAdapter.submitList(items)
    }

    /**
     * Category rows report through itemChecked, while tagChecked is reached from the
     * TagFilterAdapter through toggleIngredient.
     */
    private fun toggleTag(item: String) {
        viewModel.itemChecked(item)
    }

    private fun selectSorting(item: Sorting) {
        viewModel.sort(item)
    }

    private fun toggleIngredient(item: String) {
        viewModel.tagChecked(item)
    }

    private fun showRecipeCount(recipeCount: Int?) {
        // getQuantityString picks the plural form from recipeCount and inserts it, e.g. 1 gives
        // the one form and 3 the other form in English; a null count throws at the !! operator.
        binding.btnShowRecipes.text = String.format(requireContext().resources.getQuantityString(plurals.favorites_show_recipe, recipeCount!!, recipeCount))
    }

    /**
     * Shows or hides the show-recipes button and the reset action together, both visible only when
     * hasFavorites is true; a null value throws.
     */
    private fun updateResetVisibility(hasFavorites: Boolean?) {
        binding.btnShowRecipes.run {
            visibility = if (hasFavorites!!) View.VISIBLE else View.GONE
        }
        // The reset item's view may not exist yet; in that case only the button changes.
        binding.toolbar.findViewById<View>(R.id.action_reset)?.run {
            visibility = if (hasFavorites!!) View.VISIBLE else View.GONE
        }
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they are removed with the view and added
     * again by the next onViewCreated, when LiveData redelivers each latest value.
     */
    fun observeViewModel() {
        viewModel.sortItems.observe(viewLifecycleOwner) { submitSortingOptions(it) }
        viewModel.categoryItems.observe(viewLifecycleOwner) { submitTagFilters(it) }
        viewModel.tagItems.observe(viewLifecycleOwner) { submitIngredientFilters(it) }
        viewModel.favoriteCount.observe(viewLifecycleOwner) { showRecipeCount(it) }
        viewModel.hasFavorites.observe(viewLifecycleOwner) { updateResetVisibility(it) }
    }

    private class ApplyInsetsRunnable(
        private val anchor: View,
        private val target: View
    ) : Runnable {
        override fun run() {
            // Triggers a new insets dispatch to target, which reaches InsetsListener when target
            // is the coordinator.
            target.requestApplyInsets()
        }
    }

    private class InsetsListener(
        private val consumeInsets: Boolean,
        private val fragment: FavoriteFilterFragment
    ) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            var consumed = insets
            // Reads the coordinator through the fragment on every dispatch, so it always uses the
            // current binding.
            val coordinator = fragment.binding.coordinator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and later, getInsets returns the largest inset per side across system
                // bars and IME, e.g. a 63px status bar and an IME top of 0 give 63px top padding;
                // left, right and bottom padding stay as they are.
                val types = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
                val systemInsets = consumed.getInsets(types)
                val top = systemInsets.top
                coordinator.setPadding(
                    coordinator.paddingLeft,
                    top,
                    coordinator.paddingRight,
                    coordinator.paddingBottom
                )
            } else {
                // Older APIs read the deprecated system-window values, and only the top one is
                // applied to the padding.
                @Suppress("DEPRECATION")
                val left = consumed.systemWindowInsetLeft
                @Suppress("DEPRECATION")
                val top = consumed.systemWindowInsetTop
                @Suppress("DEPRECATION")
                val right = consumed.systemWindowInsetRight
                @Suppress("DEPRECATION")
                val bottom = consumed.systemWindowInsetBottom
                coordinator.setPadding(
                    coordinator.paddingLeft,
                    top,
                    coordinator.paddingRight,
                    coordinator.paddingBottom
                )
                // Insets can be consumed only on this branch; onViewCreated passes false, so they
                // are returned unchanged.
                if (consumeInsets) {
                    consumed = consumed.consumeSystemWindowInsets()
                }
            }
            return consumed
        }
    }
}
