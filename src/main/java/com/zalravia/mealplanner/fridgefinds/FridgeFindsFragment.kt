package com.zalravia.mealplanner.fridgefinds

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.zalravia.core.R
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.collectionbottom.ChooseCollectionBottomSheetDialogFragment
import com.zalravia.core.extension.dismissKeyboard
import com.zalravia.core.misc.divideOrZero
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.modulo
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.CalendarWeekPickerDialog
import com.zalravia.core.presentation.dialogs.FeedbackDialog
import com.zalravia.core.ui.BaseFragment
import com.zalravia.mealplanner.bottomsheet.MealPlannerAddToBottomSheetFragment
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeFindsItem
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeFindsSearchAdapter
import com.zalravia.mealplanner.view.SafeFlexboxLayoutManager
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentFridgeFindsBinding
import unnamed.FridgeFindsEvent
import unnamed.ItemClickListener
import unnamed.MealPlannerAddListener
import unnamed.SelectionAdapter
import unnamed.SpacingItemDecoration
import unnamed.consumeFreeUse
import unnamed.onItemSwiped
import unnamed.toSearchQuery

/**
 * Fridge search screen. It shows ingredient search results and lets the user collect recipes to
 * add to a collection, the meal plan or favorites.
 */
class FridgeFindsFragment : BaseFragment(), MealPlannerAddListener {

    private lateinit var binding: FragmentFridgeFindsBinding

    private val viewModel by viewModel<FridgeFindsViewModel>()
    private val navigationController by inject<NavigationController>()
    override val screenName = AppScreenName.FRIDGE_FINDS
    override val sectionName = AppSectionName.FRIDGE_FINDS.value

    /**
     * Set while the grid shows the special case, so the following update replaces its span lookup
     * even if a grid is already in place.
     */
    private var layoutPending = false

    private val searchWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            viewModel.onSearchTextChanged(s.toString().toSearchQuery())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The clear button shows only while the field has text.
            if (!s.isNullOrEmpty()) {
                binding.clearSearchButton.visibility = View.VISIBLE
            } else {
                binding.clearSearchButton.visibility = View.GONE
            }
        }
    }

    /**
     * Lazy, because the callbacks use binding, which only exists after onCreateView.
     * isSubscribed() is read once, when the adapter is first used.
     */
    private val searchAdapter: FridgeFindsSearchAdapter by lazy {
        FridgeFindsSearchAdapter(
            {
                binding.progress.visibility = View.VISIBLE
                binding.root.context.dismissKeyboard()
                // Detach the watcher while the field is cleared, so this reset does not send an
                // empty query to the view model. It is re-attached right after.
                binding.searchInput.removeTextChangedListener(searchWatcher)
                binding.searchInput.setText("")
                binding.searchInput.addTextChangedListener(searchWatcher)
                viewModel.addIngredient(it)
            },
            {
                binding.progress.visibility = View.VISIBLE
                binding.root.context.dismissKeyboard()
                viewModel.toggleIngredient(it)
            },
            object : ItemClickListener {
                override fun onItemSelected(item: Any) {
                    if (item is FridgeFindsItem.Recipe) {
                        viewModel.onRecipeSelected(item)
                    }
                }

                override fun onRecipeClick(
                    recipeId: String,
                    isLocked: Boolean,
                    themeId: String?,
                    themeName: String?,
                    themeType: String?,
                    position: Int
                ) {
                    // The two numbers come from position split by 2, the grid's span count, each
                    // plus one.
                    viewModel.trackSectionClick(AppSectionType.TABLE, position.modulo(2) + 1, position.divideOrZero(2) + 1)
                    navigationController.openRecipeDetails(recipeId, AppSection.MEALPLAN)
                }
            },
            {
                viewModel.onClearRecentSearch()
            },
            {
                navigationController.openProfile()
            },
            {
                navigationController.openPaywall(true)
            },
            viewModel.isSubscribed()
        )
    }

    private val selectedAdapter =
        SelectionAdapter { recipeId: String, position: Int ->
            viewModel.trackSectionClick(AppSectionType.LIST, position, 1)
            navigationController.openRecipeDetails(recipeId, AppSection.MEALPLAN)
        }

    override fun addToCollection() {
        // Selected recipes are saved before the collection sheet opens. Closing the sheet
        // refreshes them.
        viewModel.saveSelectedRecipes()

        val selectedRecipeArray =
            Array(viewModel.getSelectedRecipesList().size) { i -> (viewModel.getSelectedRecipesList()[i] as FridgeFindsItem.Recipe).recipe.id }
        val dialog = ChooseCollectionBottomSheetDialogFragment.newInstance(
            recipeIds = selectedRecipeArray,
            sourceScreen = "recipeDetail",
            appSection = AppSection.MEALPLAN,
            dismissFunction = { viewModel.refreshSelectedRecipes() },
            successFunction = { callFreeUse() }
        )
        dialog.showDialogFragment(childFragmentManager)
    }

    override fun addToMealPlan() {
        // True when more than one recipe is selected.
        CalendarWeekPickerDialog.newInstance(viewModel.getSelectedRecipesList().size > 1) { dateString, weekDayString, dayOfMonth ->
            viewModel.createMealPlan(dateString, weekDayString, dayOfMonth)
        }.show(childFragmentManager, "Tag")
    }

    private fun callFreeUse() {
        // Subscribers never consume free uses.
        if (!viewModel.isSubscribed()) {
            context?.consumeFreeUse({
                navigationController.openProfile()
            }, {
                navigationController.openPaywall(true)
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFridgeFindsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing counter counts as 3, so a first run does not open the paywall.
        val freeUseCount = sharedPreferences.getInt("free use counter", 3)
        // No free uses left: non-subscribers are sent to the paywall
        if (freeUseCount == 0 && !viewModel.isSubscribed()) {
            navigationController.openPaywall(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top inset is applied. The other sides keep their current padding, and the
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.holder) { _, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsetsCompat.Type.d() or WindowInsetsCompat.Type.a()).let { bars ->
                    binding.holder.setPadding(
                        binding.holder.paddingLeft,
                        bars.top,
                        binding.holder.paddingRight,
                        binding.holder.paddingBottom
                    )
                }
            } else {
                val left = insets.systemWindowInsetLeft
                val top = insets.systemWindowInsetTop
                val right = insets.systemWindowInsetRight
                val bottom = insets.systemWindowInsetBottom
                binding.holder.setPadding(
                    binding.holder.paddingLeft,
                    top,
                    binding.holder.paddingRight,
                    binding.holder.paddingBottom
                )
            }
            insets
        }
        // Ask for the insets again once the holder is laid out
        binding.holder.doOnPreDraw { it.requestApplyInsets() }
        // Stays visible until the first view state or progress update hides it.
        binding.progress.visibility = View.VISIBLE
        setupToolbar()
        setupSearch()
        binding.rvSearchResults.adapter = searchAdapter
        binding.rvSearchResults.addItemDecoration(SpacingItemDecoration(dpToPx(4), dpToPx(4), bottom = dpToPx(8)))
        binding.rvSelectedRecipes.adapter = selectedAdapter
        binding.rvSelectedRecipes.addItemDecoration(SpacingItemDecoration(top = dpToPx(8)))
        binding.rvSelectedRecipes.onItemSwiped { position ->
            viewModel.onSwipeRecipe(position)
            showRecipeRemovedSnackbar()
        }
        binding.addToButton.setOnClickListener(::onAddToPlanClick)
        binding.clearSearchButton.setOnClickListener(::onClearSearchClick)
        viewModel.getViewStateLiveData().observe(viewLifecycleOwner) { viewState ->
            binding.progress.visibility = View.GONE
            viewState.searchResult?.let {
                updateItems(it.layoutType, it.items)
            }
            val selectedRecipes = viewState.selectedRecipes
            // The bottom padding of the results list switches between the medium dimension and the
            // selected-recipes height, depending on whether that container is shown.
            if (selectedRecipes.isNullOrEmpty()) {
                context?.resources?.getDimension(R.dimen.medium)?.toInt()?.let {
                    binding.rvSearchResults.setPadding(0, 0, 0, it)
                }
                binding.selectedRecipesContainer.visibility = View.GONE
                // A null list clears the adapter.
                selectedAdapter.submitList(null)
            } else {
                binding.selectedRecipesContainer.visibility = View.VISIBLE
                context?.resources?.getDimension(R.dimen.selectedRecipesHeight)?.toInt()?.let {
                    binding.rvSearchResults.setPadding(0, 0, 0, it)
                }
                selectedAdapter.submitList(selectedRecipes.map { it.recipe })
            }
        }

        viewModel.getProgressVisibilityLiveData().observe(viewLifecycleOwner) {
            binding.progress.visibility = it
        }

        lifecycleScope.launch {
            // collectLatest cancels handling of an event when a newer one arrives.
            viewModel.getEventFlow().collectLatest { fridgeFindsEvent ->
                if (fridgeFindsEvent is FridgeFindsEvent.FavoritesAdded) {
                    callFreeUse()

                    FeedbackDialog.create(
                        R.drawable.ic_check_black_48dp,
                        getString(R.string.popup_added_to_favorites),
                        ""
                    ).show(childFragmentManager, null)
                } else if (fridgeFindsEvent is FridgeFindsEvent.RecipesAdded) {
                    callFreeUse()
                }
            }
        }
    }

    private fun setupSearch() {
        binding.searchInput.addTextChangedListener(searchWatcher)
        binding.searchInput.setOnFocusChangeListener(::onSearchFocusChanged)
    }


    private fun updateItems(
        layoutType: FridgeLayoutManager,
        newItems: List<FridgeFindsItem>
    ) {
        // Special case: exactly two items, and the second is a Placeholder.
        val isSpecialCaseDisplayed = newItems.size == 2 && (newItems[1] is FridgeFindsItem.Placeholder)
        // A new layout manager is built unless a grid is already set, a grid is wanted, no special
        // case is shown and no rebuild is pending. A grid showing ordinary results keeps its
        // manager across updates.
        if (binding.rvSearchResults.layoutManager !is GridLayoutManager ||
            layoutType != FridgeLayoutManager.GRID ||
            isSpecialCaseDisplayed || layoutPending
        ) {
            // reset when layout must and when a special case has to be layout
            if(layoutPending)
                layoutPending = false

            when (layoutType) {
                FridgeLayoutManager.GRID -> {
                    val gridLayoutManager = GridLayoutManager(requireContext(), 2)
                    gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                        // Position 0 always spans both columns. In the special case every other
                        // item also spans both, and layoutPending is set so the next update
                        // rebuilds the grid. This lookup keeps the isSpecialCaseDisplayed value it
                        // was created with.
                        override fun getSpanSize(position: Int) = when (position) {
                            0 -> 2
                            else -> {
                                if (isSpecialCaseDisplayed) {
                                    layoutPending= true
                                    2
                                } else {
                                    1
                                }
                            }
                        }
                    })
                    binding.rvSearchResults.layoutManager = gridLayoutManager
                }

                FridgeLayoutManager.FLEX -> {
                    val flexboxLayoutManager = SafeFlexboxLayoutManager(requireContext())
                    flexboxLayoutManager.b3(0)
                    flexboxLayoutManager.c3(1)
                    binding.rvSearchResults.layoutManager = flexboxLayoutManager
                }

                else -> {}
            }
        }

        // Items are set after the layout manager is chosen, so they are laid out with the new span
        // rules.
        searchAdapter.setItems(newItems)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener(::onNavigateBackClick)
    }

    override fun addToFavorites() {
        viewModel.addFavorites()
    }

    private fun showRecipeRemovedSnackbar() {
        lifecycleScope.launch {
            delay(500L)
        }
        // Quantity 1, since each swipe removes a single recipe.
        binding.snackbarText.text = resources.getQuantityText(R.plurals.recipe_removed, 1)
        binding.snackbarContainer.visibility = View.VISIBLE
        binding.undoButton.setOnClickListener(::onUndoClick)

        // Hides the bar after 4 seconds whether or not undo was pressed. Undo hides it at once.
        lifecycleScope.launch {
            delay(4000L)
            binding.snackbarContainer.visibility = View.GONE
        }
    }

    private fun onAddToPlanClick(view: View) {
        MealPlannerAddToBottomSheetFragment.newInstance().show(childFragmentManager, null)
    }

    private fun onClearSearchClick(view: View) {
        binding.searchInput.setText("")
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Only gaining focus is reported, with the field's current text.
        if (hasFocus) {
            viewModel.onSearchFocused((view as EditText).text.toString())
        }
    }

    private fun onNavigateBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onUndoClick(view: View) {
        binding.snackbarContainer.visibility = View.GONE
        viewModel.reselectSwipedRecipe()
    }

}
