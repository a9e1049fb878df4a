/*
 * Shows one week of meal-planner days as a compact RecyclerView list, with a loading and retry row
 * placed ahead of the day rows through a ConcatAdapter. The week switcher view model comes from
 * the parent fragment and is passed into this fragment's view model, so both work on the parent's
 * week state. Clicks, drags and edits from the day adapter go to view model calls or to bottom
 * sheets from the base fragment. The days LiveData drives the list, the add button and the
 * shopping-list state. In template (read-only) mode, drag reordering and pull-to-refresh are left
 * off.
 */
package com.zalravia.mealplanner.overview.overviewcompact

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.ui.R
import com.zalravia.mealplanner.overview.MealPlannerWeekOverviewBaseFragment
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import com.zalravia.mealplanner.overview.weekswitcher.WeekSwitcherAction
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.LoadingAdapter
import unnamed.MealPlannerItem

class MealPlannerWeekOverviewCompactFragment : MealPlannerWeekOverviewBaseFragment() {

    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent share one
     * instance; requireParentFragment throws if this fragment is not nested.
     */
    private val weekSwitcherViewModel: MealPlannerWeekSwitcherViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Koin builds this view model with the shared week switcher view model as its parameter, so
     * first access also resolves weekSwitcherViewModel and must come after attach.
     */
    private val compactViewModel: MealPlannerOverviewCompactViewModel by viewModel {
        parametersOf(weekSwitcherViewModel)
    }

    override val viewModel: MealPlannerOverviewCompactViewModel
        get() = compactViewModel

    override var screenName: AppScreenName? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    override var sectionName: String? = AppSectionName.N_A.value
    /**
     * Both adapters are lazy because creating the day adapter calls requireContext, which only
     * works once the fragment is attached.
     */
    private val compactAdapter: MealPlannerDaysAdapter by lazy { createCompactAdapter() }
    private val loadingAdapter: LoadingAdapter by lazy { createLoadingAdapter() }

    override fun setCurrentScreen(appScreenName: AppScreenName) {
        screenName = appScreenName
    }

    private fun createCompactAdapter(): MealPlannerDaysAdapter {
        return MealPlannerDaysAdapter(
            context = requireContext(),
            onClickRecipe = ::onRecipeClick,
            onItemMoved = ::onReorder,
            onEditFinished = ::onClearRequested,
            onMoreClicked = ::onMoreClick,
            onAddItemClicked = ::onAddRecipeRequested,
            onBenefitsClicked = ::onInfoAction,
            locale = userSettings.getLocale()
        )
    }

    private fun createLoadingAdapter(): LoadingAdapter {
        return LoadingAdapter(
            onRetry = ::onRetry
        )
    }

    private fun onRecipeClick(mealPlannerRecipe: Recipe, itemPosition: Int) {
        viewModel.openRecipe(mealPlannerRecipe, itemPosition)
    }

    private fun onReorder(fromIndex: Int, toIndex: Int, updatedList: List<MealPlannerItem>) {
        viewModel.moveDay(fromIndex, toIndex, updatedList)
    }

    /**
     * Wired to the adapter's edit-finished callback, this reloads the days from the view model
     * rather than changing the list locally.
     */
    private fun onClearRequested() {
        viewModel.reloadDays()
    }

    private fun onMoreClick(mealPlannerRecipe: Recipe) {
        trackEvent(R.string.button_more)
        showRecipeBottomSheet(mealPlannerRecipe)
    }

    private fun onAddRecipeRequested(currentDay: String) {
        trackEvent(R.string.add_recipe_to_mealplan)
        runWithPlanWarning { showBottomSheetForDay(currentDay) }
    }

    private fun onInfoAction(resId: Int, benefits: MealPlannerInfo) {
        trackEvent(resId)
        showBenefitsBottomSheet(benefits)
    }

    private fun onRetry() {
        viewModel.openMealPlanScreen()
    }

    private fun onRefresh() {
        viewModel.refreshWeek()
    }

    /**
     * Template flow counts as read-only, which decides whether drag handling and swipe refresh are
     * set up below.
     */
    override fun isReadOnly() = weekSwitcherViewModel.isTemplateFlow()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen name is picked before any load starts, so it reflects the curated state the
        // view model holds at view creation.
        val targetScreenName = if (viewModel.hasCuratedDays())
            AppScreenName.CURATED_MEAL_PLAN
        else
            AppScreenName.MEAL_PLAN_LIST
        setCurrentScreen(targetScreenName)

        // A fragment built without newInstance has no arguments, so a null template id is passed.
        viewModel.getMealPlannerDay(arguments?.getString(KEY_MEALPLANNER_TEMPLATE_ID))

        setupRecyclerView()
        setupObservers()

        // Collection restarts each time the view reaches STARTED and stops below it; each
        // recipeIds emission only triggers a fresh read of the lock and loading state.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.recipeIds.collect {
                    compactAdapter.setLocked(!viewModel.isEditable())
                    loadingAdapter.setState(viewModel.getLoadingState())
                }
            }
        }

        binding.swipeRefreshLayout.setOnRefreshListener(::onRefresh)

        // The listener is still set above, so in read-only mode the layout is disabled and any
        // spinner cleared instead.
        if (isReadOnly()) {
            binding.apply {
                swipeRefreshLayout.isEnabled = false
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    private fun setupRecyclerView() {
        // The loading adapter comes first, so its row sits above the day rows.
        binding.recyclerView.adapter = ConcatAdapter(
            loadingAdapter,
            compactAdapter
        )

        if (!isReadOnly()) {
            // The helper is only created and attached when editing is possible, so in read-only
            // mode it stays null.
            itemTouchHelper = ItemTouchHelper(DragSwipeCallback(compactAdapter)).also {
                it.attachToRecyclerView(binding.recyclerView)
            }
        }
    }

    private fun setupObservers() {

        viewModel.days.observe(viewLifecycleOwner, ::onRecipesLoaded)
        weekSwitcherViewModel.events().observe(viewLifecycleOwner, ::onWeekSwitcherChanged)
    }

    private fun onRecipesLoaded(days: List<MealPlannerItem>?) {
        compactAdapter.submitList(days)
        // Scrolling to the selected day runs after every submit, even for a null or empty list.
        scrollToSelectedDay()

        // The add button is only shown while the list holds an add-recipe entry
        val hasDays = days?.isNotEmpty() == true && days.any {
            it is MealPlannerItem.RecipeItem
        }
        binding.btnAddTo.visibility = if (!hasDays) View.GONE else View.VISIBLE
        updateShoppingListEnabled(hasDays)
        if (hasDays) {
            // Scroll bounds are checked only when at least one recipe is present.
            checkScrollBounds()
        }
    }

    private fun onWeekSwitcherChanged(action: WeekSwitcherAction?) {
        // Only the two template actions are handled; null and every other action do nothing.
        when (action) {
            WeekSwitcherAction.CopyTemplatedClicked -> shareMealPlan()
            WeekSwitcherAction.SubscribeFromTemplateClicked -> {
                viewModel.openMealPlanScreen()
            }
            else -> { }
        }
    }

    companion object {
        private const val KEY_MEALPLANNER_TEMPLATE_ID = "mealplanner_template_id"

        /**
         * The template id goes into the arguments bundle, which the fragment keeps across
         * recreation, and onViewCreated reads it back under the same key.
         */
        fun newInstance(templateId: String): MealPlannerWeekOverviewCompactFragment {
            val fragment = MealPlannerWeekOverviewCompactFragment()
            val args = bundleOf(KEY_MEALPLANNER_TEMPLATE_ID to templateId)
            fragment.arguments = args
            return fragment
        }
    }
}
