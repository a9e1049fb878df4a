/*
 * Shows one meal-plan week as a list, with a footer adapter placed above the day rows of a
 * meal-plan adapter in one ConcatAdapter. onViewCreated picks the tracking screen, asks the view
 * model for the day matching the template id argument, wires the list and observers, then collects
 * subscription IDs through OverviewWeekCollector. That collector reaches the same lazily built
 * adapters and view model through the internal getters at the end of the class. Day items from the
 * view model refill the adapter, and week-switcher events open screens or share the plan. In the
 * read-only template flow, drag moves and swipe refresh are turned off.
 */
package com.zalravia.mealplanner.overview.overviewlarge

import android.os.Bundle
import android.view.DragEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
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
import unnamed.DragData
import unnamed.FooterAdapter
import unnamed.MealPlanAdapter
import unnamed.MealPlannerDayAdapterItem

/**
 * Large layout of the meal planner week overview.
 *
 * Extends [MealPlannerWeekOverviewBaseFragment], which provides [setCurrentScreen].
 */
class MealPlannerWeekOverviewLargeFragment : MealPlannerWeekOverviewBaseFragment() {

    /**
     * Stays null until onViewCreated calls setCurrentScreen.
     */
    override var screenName: AppScreenName? = null

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    /**
     * Returns addRecipeEnabled, which starts as true.
     */
    override fun isEditable(): Boolean = addRecipeEnabled

    // Template flow is read-only.
    override fun isReadOnly(): Boolean = weekSwitcherViewModel.isTemplateFlow()

    override var sectionName: String? = AppSectionName.N_A.value

    // ── ViewModels ────────────────────────────────────────────────────────────

    /** Shared with the parent fragment via requireParentFragment() ownership. */
    private val weekSwitcherViewModel: MealPlannerWeekSwitcherViewModel
            by viewModels({ requireParentFragment() })

    /** Resolved with the week switcher view model as parameter. */
    override val viewModel: MealPlannerOverviewLargeViewModel by viewModel {
        // Resolving this view model also resolves weekSwitcherViewModel, which needs the parent
        // fragment, so it must not be touched before the fragment is attached.
        parametersOf(weekSwitcherViewModel)
    }

    private var addRecipeEnabled = true

    /**
     * Built on first access; the same instance goes into the ConcatAdapter and is handed to
     * OverviewWeekCollector, so both act on one list.
     */
    private val mealPlanAdapter by lazy { createMealPlanAdapter() }

    private val footerAdapter by lazy { createFooterAdapter() }

    /**
     * Scrolls the list when dragging near its top or bottom edge and reports the
     * item under the drag position to the view model.
     */
    private val dragListener = object : View.OnDragListener {
        override fun onDrag(view: View, dragEvent: DragEvent): Boolean {
            when (dragEvent.action) {
                // Returning true here keeps this listener receiving the later events of the same
                // drag.
                DragEvent.ACTION_DRAG_STARTED -> return true

                DragEvent.ACTION_DRAG_LOCATION -> {
                    val height = binding.recyclerView.height
                    // The auto-scroll band is 10% of the list height at each edge, and scrolling
                    // speeds up nearer the edge. Example: height 1000 gives edge 100; y = 40
                    // scrolls by -60 (up), and y = 950 scrolls by 950 - 1000 + 100 = 50 (down).
                    val edge = (0.1f * height).toInt()
                    if (dragEvent.y < edge) {
                        binding.recyclerView.scrollBy(0, (dragEvent.y - edge).toInt())
                    } else if (dragEvent.y > height - edge) {
                        binding.recyclerView.scrollBy(0, (dragEvent.y - height + edge).toInt())
                    }
                    // The adapter position is taken from the combined ConcatAdapter, so it counts
                    // the footer items that come before the day rows.
                    val child = binding.recyclerView.findChildViewUnder(dragEvent.x, dragEvent.y)
                    if (child != null) {
                        val position = binding.recyclerView.getChildAdapterPosition(child)
                        // Every drag reaching this listener must carry DragData as its local
                        // state; any other type throws ClassCastException.
                        val dragData = dragEvent.localState as DragData
                        // Moves only while the adapter still holds the selected week, so a list
                        // left over from another week is not reordered.
                        if (mealPlanAdapter.currentWeek == viewModel.selectedWeek.value) {
                            viewModel.moveDraggedItem(position, 0, dragData.item)
                        }
                    }
                    return true
                }

                DragEvent.ACTION_DROP -> {
                    // A drop is normally followed by ACTION_DRAG_ENDED, so onDragFinished can run
                    // twice for one drag.
                    viewModel.onDragFinished()
                    return true
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    viewModel.onDragFinished()
                    return false
                }

                else -> return false
            }
        }
    }

    // ── onViewCreated ─────────────────────────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Days with curated content are tracked under a separate screen name from the tile layout.
        val screen = if (viewModel.hasCuratedDays()) {
            AppScreenName.CURATED_MEAL_PLAN
        } else {
            AppScreenName.MEAL_PLAN_TILES
        }
        setCurrentScreen(screen)
        // The id is null when the fragment was created without newInstance.
        viewModel.getMealPlannerDay(arguments?.getString("mealplanner_template_id"))
        setupRecyclerView()
        setupObservers()
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle starts a new collector each time the view reaches STARTED and
                // cancels it when the view drops below that state.
                viewModel.subscriptionIds.collect(OverviewWeekCollector(this@MealPlannerWeekOverviewLargeFragment))
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        // Refresh is turned off in read-only mode, and any spinner already showing is cleared.
        if (isReadOnly()) {
            binding.swipeRefreshLayout.isEnabled = false
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    // ── Adapter creation ──────────────────────────────────────────────────────

    private fun createMealPlanAdapter() = MealPlanAdapter(
        onRecipeDrop = ::onRecipeDropped,
        onItemMoved = ::onItemMoved,
        onRecipeMoreClicked = ::onRecipeMoreClicked,
        onAddRecipeRequested = ::onAddRecipeRequested,
        onInfoClicked = ::showMealPlannerInfo,
    )

    private fun createFooterAdapter() = FooterAdapter(onFooterClicked = ::onFooterClicked)

    // ── Adapter callbacks ─────────────────────────────────────────────────────

    private fun onRecipeDropped(recipe: Recipe, day: Int) {
        if (!weekSwitcherViewModel.isTemplateFlow()) {
            viewModel.openRecipe(recipe, day)
        }
    }

    /**
     * Both positions are passed unchanged to the view model's removeRecipe.
     */
    private fun onItemMoved(from: Int, to: Int) = viewModel.removeRecipe(from, to)

    private fun onRecipeMoreClicked(recipe: Recipe) {
        trackEvent(R.string.button_more)
        showRecipeBottomSheet(recipe)
    }

    private fun onAddRecipeRequested(date: String) {
        trackEvent(R.string.add_recipe_to_mealplan)
        runWithPlanWarning { addRecipeByName(date) }
    }

    private fun addRecipeByName(date: String) {
        showBottomSheetForDay(date)
    }

    private fun showMealPlannerInfo(labelId: Int, mealPlannerInfo: MealPlannerInfo) {
        trackEvent(labelId)
        showBenefitsBottomSheet(mealPlannerInfo)
    }

    private fun onFooterClicked() = viewModel.openMealPlanScreen()

    private fun onRefresh() = viewModel.refreshWeek()

    // ── RecyclerView setup ────────────────────────────────────────────────────

    private fun setupRecyclerView() {
        // The footer adapter is listed first, so its items appear above the day rows.
        binding.recyclerView.adapter = ConcatAdapter(footerAdapter, mealPlanAdapter)

        // isReadOnly is read only once here, so the drag listener is not added or removed if the
        // flow changes later.
        if (!isReadOnly()) {
            binding.recyclerView.setOnDragListener(dragListener)
        }
    }

    private fun onWeekDataChanged(items: List<MealPlannerDayAdapterItem>?) {
        mealPlanAdapter.submitList(items)
        scrollToSelectedDay()
        // hasRecipes is true only when at least one Day item has recipes. A null or empty list
        // hides btnAddTo, disables the shopping list and skips checkScrollBounds.
        val hasRecipes = !items.isNullOrEmpty() && items.any { it is MealPlannerDayAdapterItem.Day && it.day.recipes.isNotEmpty() }
        binding.btnAddTo.visibility = if (hasRecipes) View.VISIBLE else View.GONE
        updateShoppingListEnabled(hasRecipes)
        if (hasRecipes) {
            checkScrollBounds()
        }
    }

    // ── Observers ─────────────────────────────────────────────────────────────

    private fun setupObservers() {
        viewModel.daysAdapterItem.observe(viewLifecycleOwner) { onWeekDataChanged(it) }
        weekSwitcherViewModel.events().observe(viewLifecycleOwner, ::onWeekSwitcherAction)
    }

    private fun onWeekSwitcherAction(action: WeekSwitcherAction?) {
        // Null events are ignored.
        action ?: return
        when (action) {
            WeekSwitcherAction.CopyTemplatedClicked -> shareMealPlan()

            WeekSwitcherAction.SubscribeFromTemplateClicked -> viewModel.openMealPlanScreen()
        }
    }

    // ── Companion factory ─────────────────────────────────────────────────────

    companion object {
        fun newInstance(templateId: String) = MealPlannerWeekOverviewLargeFragment().apply {
            // The id is stored under the same key that onViewCreated reads.
            arguments = bundleOf("mealplanner_template_id" to templateId)
        }
    }

    /**
     * These getters exist so OverviewWeekCollector can reach the adapters and view model. They
     * trigger lazy creation, so they should only be called once the view exists.
     */
    internal fun getMealPlanAdapter(): MealPlanAdapter = mealPlanAdapter
    internal fun getFooterAdapter(): FooterAdapter = footerAdapter
    internal fun getViewModel(): MealPlannerOverviewLargeViewModel = viewModel
}
