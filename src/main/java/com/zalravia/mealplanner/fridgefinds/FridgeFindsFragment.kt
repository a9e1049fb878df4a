/*
 * Runs the fridge-finds screen, where the user types ingredients, sees matching recipes and
 * collects a set of selected recipes to save to a collection or a meal plan. Text typed in the
 * search field goes to the view model as a search query, and adapter callbacks send ingredient and
 * recipe actions to it as well. The view model answers through uiState, a progress LiveData and an
 * event flow; the fragment turns these into layout-manager choices, adapter contents and dialogs.
 * The loading bar is shown before each request and hidden when a new uiState arrives.
 * Non-subscribers are routed through the free-use dialog or the paywall.
 */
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
import com.zalravia.core.ui.dialog.collection.ChooseCollectionBottomSheetDialogFragment
import com.zalravia.core.extension.dismissKeyboard
import com.zalravia.core.misc.divideOrZero
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.modulo
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.CalendarWeekPickerDialog
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.ui.BaseFragment
import com.zalravia.mealplanner.bottomsheet.MealPlannerAddToBottomSheetFragment
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeItem as FridgeFindsItem
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeFindsSearchAdapter
import com.zalravia.discovery.view.SafeFlexboxLayoutManager
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FridgeFindsBinding as FragmentFridgeFindsBinding
import unnamed.FridgeFindsEvent
import unnamed.RecipeItemClickListener as ItemClickListener
import unnamed.MealPlannerAddListener
import unnamed.SelectionAdapter
import unnamed.SpacingItemDecoration
import com.zalravia.mealplanner.dialogs.onFreeUseRequested
import unnamed.onItemSwiped
import unnamed.toSearchQuery

class FridgeFindsFragment : BaseFragment(), MealPlannerAddListener {

    private lateinit var binding: FragmentFridgeFindsBinding

    private val viewModel by viewModel<FridgeFindsViewModel>()
    private val navigationController by inject<NavigationController>()
    override val screenName = AppScreenName.FRIDGE_FINDS
    override var sectionName: String? = AppSectionName.FRIDGE_FINDS.value

    /**
     * Overrides the base screen reporting with a no-op, so this fragment reports no screen through
     * it.
     */
    override fun setCurrentScreen(screen: AppScreenName) = Unit

    /**
     * Set while the grid is laid out for the two-item special case, so that the next updateItems
     * call rebuilds the layout manager instead of reusing that grid.
     */
    private var layoutPending = false

    /**
     * Each edit ends in onTextSearched, so clearing the field also sends a query built from the
     * empty text.
     */
    private val searchWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            viewModel.onTextSearched(s.toString().toSearchQuery())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!s.isNullOrEmpty()) {
                binding.clearButton.visibility = View.VISIBLE
            } else {
                binding.clearButton.visibility = View.GONE
            }
        }
    }

    /**
     * Built lazily on first use in onViewCreated, once binding and the view model are ready;
     * isSubscribed() is read only at that moment and passed to the adapter as a fixed value.
     */
    private val searchAdapter: FridgeFindsSearchAdapter by lazy {
        FridgeFindsSearchAdapter(
            {
                binding.pbLoading.visibility = View.VISIBLE
                binding.root.context.dismissKeyboard()
                // The watcher is detached while the field is cleared so that clearing does not
                // send an empty search on top of the added ingredient, then reattached for later
                // typing.
                binding.searchField.removeTextChangedListener(searchWatcher)
                binding.searchField.setText("")
                binding.searchField.addTextChangedListener(searchWatcher)
                viewModel.addIngredient(it)
            },
            {
                binding.pbLoading.visibility = View.VISIBLE
                binding.root.context.dismissKeyboard()
                viewModel.toggleIngredient(it)
            },
            object : ItemClickListener {
                override fun onRecipeClick(item: Any) {
                    if (item is FridgeFindsItem.RecipeItem) {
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
                    // Both tracking numbers come from the adapter position split by 2, matching
                    // the two spans of the grid, and each is shifted by one so it starts at 1.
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
                navigationController.openPaywall()
            },
            viewModel.isSubscribed()
        )
    }

    /**
     * Taps on a selected recipe are tracked as a list click at the raw position, with 1 as the
     * third value.
     */
    private val selectedAdapter =
        SelectionAdapter { recipeId: String, position: Int ->
            viewModel.trackSectionClick(AppSectionType.LIST, position, 1)
            navigationController.openRecipeDetails(recipeId, AppSection.MEALPLAN)
        }

    override fun addToCollection() {
        // The selection is saved before the dialog opens; the ids are then copied into an array in
        // list order.
        viewModel.saveSelectedRecipes()

        val selectedRecipeArray =
            Array(viewModel.getSelectedRecipesList().size) { i -> viewModel.getSelectedRecipesList()[i].recipe.id }
        val dialog = ChooseCollectionBottomSheetDialogFragment.newInstance(
            recipeIds = selectedRecipeArray,
            sourceScreen = "recipeDetail",
            appSection = AppSection.MEALPLAN,
            listener = object : ChooseCollectionBottomSheetDialogFragment.Listener {
                // Dismissing reloads the selection from the view model, and a successful save goes
                // through the free-use check.
                override fun onDismiss() { viewModel.refreshSelectedRecipes() }
                override fun onSuccess() { callFreeUse() }
            }
        )
        dialog.showDialogFragment(childFragmentManager)
    }

    override fun addToMealPlan() {
        // The picker is told whether more than one recipe is selected.
        CalendarWeekPickerDialog.newInstance(viewModel.getSelectedRecipesList().size > 1) { dateString, weekDayString, dayOfMonth ->
            viewModel.createMealPlan(dateString, weekDayString, dayOfMonth)
        }.show(childFragmentManager, "Tag")
    }

    /**
     * Does nothing for subscribers or when the fragment has no context; otherwise the free-use
     * dialog can lead to the profile or the paywall.
     */
    private fun callFreeUse() {
        if (!viewModel.isSubscribed()) {
            context?.let { onFreeUseRequested(it, {
                navigationController.openProfile()
            }, {
                navigationController.openPaywall()
            }) }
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
        // A missing counter reads as 3.
        val freeUseCount = sharedPreferences.getInt("free use counter", 3)
        // No free uses left: non-subscribers are sent to the paywall
        if (freeUseCount == 0 && !viewModel.isSubscribed()) {
            navigationController.openPaywall()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top padding of the holder follows the insets; left, right and bottom keep their
        // current values. On API 30+ the top inset combines system bars and display cutout, and
        // older versions use the system-window inset. The insets are returned, not consumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.holder) { _, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).let { bars ->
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
        binding.pbLoading.visibility = View.VISIBLE
        setupToolbar()
        setupSearch()
        binding.recyclerView.adapter = searchAdapter
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(4.dpToPx(), 4.dpToPx(), bottom = 8.dpToPx()))
        binding.rvSelectedRecipes.adapter = selectedAdapter
        binding.rvSelectedRecipes.addItemDecoration(SpacingItemDecoration(top = 8.dpToPx()))
        binding.rvSelectedRecipes.onItemSwiped { position ->
            viewModel.deleteOnSwipeSelectedRecipe(position)
            showRecipeRemovedSnackbar()
        }
        binding.addButton.setOnClickListener(::onAddToPlanClick)
        binding.clearButton.setOnClickListener(::onClearSearchClick)
        // Each new state hides the loading bar. The list's bottom padding depends on whether any
        // recipes are selected: the medium dimension when none are, the selectedRecipesHeight
        // dimension while the selected panel is visible.
        viewModel.uiState.observe(viewLifecycleOwner) { viewState ->
            binding.pbLoading.visibility = View.GONE
            viewState.section?.let {
                updateItems(it.layout, it.items)
            }
            val selectedRecipes = viewState.selectedRecipes
            if (selectedRecipes.isNullOrEmpty()) {
                context?.resources?.getDimension(R.dimen.medium)?.toInt()?.let {
                    binding.recyclerView.setPadding(0, 0, 0, it)
                }
                binding.selectedRecipesLayout.visibility = View.GONE
                // Passing null empties the selected-recipes list.
                selectedAdapter.submitList(null)
            } else {
                binding.selectedRecipesLayout.visibility = View.VISIBLE
                context?.resources?.getDimension(R.dimen.selectedRecipesHeight)?.toInt()?.let {
                    binding.recyclerView.setPadding(0, 0, 0, it)
                }
                selectedAdapter.submitList(selectedRecipes.map { it.recipe })
            }
        }

        viewModel.getProgressVisibilityLiveData().observe(viewLifecycleOwner) {
            binding.pbLoading.visibility = it
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        // collectLatest cancels handling of an event when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collectLatest { fridgeFindsEvent ->
                if (fridgeFindsEvent is FridgeFindsEvent.OpenFavorites) {
                    callFreeUse()

                    // Shown after the free-use check, with an empty second message.
                    FeedbackDialog.create(
                        R.drawable.ic_check_black_48dp,
                        getString(R.string.popup_added_to_favorites),
                        ""
                    ).show(childFragmentManager, null)
                } else if (fridgeFindsEvent is FridgeFindsEvent.OpenSubscription) {
                    callFreeUse()
                }
            }
        }
    }

    private fun setupSearch() {
        binding.searchField.addTextChangedListener(searchWatcher)
        binding.searchField.setOnFocusChangeListener(::onSearchFocusChanged)
    }


    /**
     * Rebuilds the layout manager only when needed. An existing GridLayoutManager is kept only if
     * GRID is requested, the special case is absent and no rebuild is pending; a FLEX request
     * always creates a new flexbox manager. The special case is exactly two items whose second is
     * a TitleItem. For example [header, TitleItem] puts both items at full width and sets
     * layoutPending, so a following [header, recipe, recipe] gets a fresh grid with the two
     * recipes side by side.
     */
    private fun updateItems(
        layoutType: FridgeLayoutManager,
        newItems: List<FridgeFindsItem>
    ) {
        val isSpecialCaseDisplayed = newItems.size == 2 && (newItems[1] is FridgeFindsItem.TitleItem)
        if (binding.recyclerView.layoutManager !is GridLayoutManager ||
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
                        // Position 0 always spans both columns; the other items take one column
                        // each unless the special case is shown, in which case they also span
                        // both.
                        override fun getSpanSize(position: Int) = when (position) {
                            0 -> 2
                            else -> {
                                if (isSpecialCaseDisplayed) {
                                    // Runs while the grid lays out, not while updateItems runs, so
                                    // the flag is set for the next update.
                                    layoutPending= true
                                    2
                                } else {
                                    1
                                }
                            }
                        }
                    })
                    binding.recyclerView.layoutManager = gridLayoutManager
                }

                FridgeLayoutManager.FLEX -> {
                    val flexboxLayoutManager = SafeFlexboxLayoutManager(requireContext())
                    flexboxLayoutManager.justifyContent = 0
                    flexboxLayoutManager.flexWrap = 1
                    binding.recyclerView.layoutManager = flexboxLayoutManager
                }

                else -> {}
            }
        }

        // Items are handed to the adapter on every call, whether or not the layout manager
        // changed.
        searchAdapter.setItems(newItems)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener(::onNavigateBackClick)
    }

    override fun onAddFavorites() {
        viewModel.addFavorites()
    }

    private fun showRecipeRemovedSnackbar() {
        lifecycleScope.launch {
            delay(500L)
        }
        // The message uses the singular form of the plural, because a swipe removes one recipe.
        binding.tvUndoMessage.text = resources.getQuantityText(R.plurals.recipe_removed, 1)
        binding.undoLayout.visibility = View.VISIBLE
        binding.undo.setOnClickListener(::onUndoClick)

        // Runs in the fragment's lifecycle scope, so the undo bar is hidden four seconds after it
        // is shown unless the fragment is destroyed first.
        lifecycleScope.launch {
            delay(4000L)
            binding.undoLayout.visibility = View.GONE
        }
    }

    private fun onAddToPlanClick(view: View) {
        MealPlannerAddToBottomSheetFragment.newInstance().show(childFragmentManager, null)
    }

    private fun onClearSearchClick(view: View) {
        // Clearing the text runs the search watcher, which hides the clear button and sends the
        // empty query.
        binding.searchField.setText("")
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Only gaining focus notifies the view model, with the field's current text.
        if (hasFocus) {
            viewModel.searchIsFocused((view as EditText).text.toString())
        }
    }

    private fun onNavigateBackClick(view: View) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back behaviour.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onUndoClick(view: View) {
        // Hides the undo bar and asks the view model to restore the recipe removed by the last
        // swipe.
        binding.undoLayout.visibility = View.GONE
        viewModel.reselectSwipedRecipe()
    }

}
