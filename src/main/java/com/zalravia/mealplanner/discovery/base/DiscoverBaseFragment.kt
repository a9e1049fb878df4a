/*
 * Abstract base for the meal-planner discovery screens. It passes recipe selection, collection
 * saving, favorites and meal-plan creation to the view model each subclass supplies. A result
 * callback is registered with the shared DiscoverViewModel in onViewCreated and removed in
 * onDestroyView; a successful result clears the selection. Recipe clicks record a tracking
 * position shaped by the concrete fragment type before the recipe opens. The class also sets up a
 * two-column grid and shows a timed undo bar after a recipe is deleted.
 */
package com.zalravia.mealplanner.discovery.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.R
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.ui.dialog.collection.ChooseCollectionBottomSheetDialogFragment
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.misc.divideOrZero
import com.zalravia.core.misc.modulo
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.ui.dialog.CalendarWeekPickerDialog
import com.zalravia.core.ui.BaseFragment
import com.zalravia.mealplanner.BaseMealPlannerViewModel
import com.zalravia.mealplanner.discovery.DiscoveryFragment
import com.zalravia.mealplanner.discovery.more.DiscoveryMoreFragment
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.DiscoverViewModel
import unnamed.ItemClickListener
import unnamed.MealPlannerAddListener
import unnamed.ResultCallback

abstract class DiscoverBaseFragment : BaseFragment(), MealPlannerAddListener, ItemClickListener {

    abstract fun getViewModel(): BaseMealPlannerViewModel
    /**
     * Calls getViewModel on every access rather than caching the result.
     */
    private val mealPlannerViewModel get() = getViewModel()
    private val discoveryViewModel: DiscoverViewModel by sharedViewModel()
    private var resultCallback: ResultCallback? = null
    /**
     * Holds the running undo-bar coroutine so that a new deletion can cancel the previous bar's
     * timers.
     */
    private var undoBarJob: Job? = null

    override fun onItemClick(item: Any) {
        // Only recipes can be selected
        val recipe = item as? Recipe
        if (recipe != null) {
            mealPlannerViewModel.toggleRecipeSelection(recipe)
        }
    }

    override fun addToCollection() {
        // The selection is saved before the dialog opens. It is cleared only when the dialog is
        // dismissed, because onSuccess does nothing.
        mealPlannerViewModel.saveSelectedRecipes()
        val dialog = ChooseCollectionBottomSheetDialogFragment.newInstance(
            mealPlannerViewModel.getSelectedRecipes().map { it.id }.toTypedArray(),
            "recipeDetail",
            AppSection.MEALPLAN,
            listener = object : ChooseCollectionBottomSheetDialogFragment.Listener {
                override fun onSuccess() {}
                override fun onDismiss() = mealPlannerViewModel.clearSelectedRecipes()
            }
        )
        dialog.showDialogFragment(childFragmentManager)
    }

    override fun onAddFavorites() {
        mealPlannerViewModel.addFavorites()
    }

    override fun addToMealPlan() {
        // Tells the picker whether more than one recipe is selected; the chosen date is passed on
        // to createMealPlan.
        CalendarWeekPickerDialog.newInstance(mealPlannerViewModel.getSelectedRecipes().size > 1) { year, month, day ->
            mealPlannerViewModel.createMealPlan(year, month, day)
        }.show(childFragmentManager, "Tag")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The instance is stored so that onDestroyView can remove this same callback. A failed
        // result leaves the selection untouched.
        discoveryViewModel.addResultCallback(object : ResultCallback {
            override fun onResult(successful: Boolean) {
                if (successful) {
                    mealPlannerViewModel.clearSelectedRecipes()
                }
            }
        }.also { resultCallback = it })
    }

    override fun onDestroyView() {
        resultCallback?.let(discoveryViewModel::removeResultCallback)
        super.onDestroyView()
    }

    override fun onRecipeClick(
        recipeId: String,
        isLocked: Boolean,
        themeId: String?,
        themeName: String?,
        themeType: String?,
        position: Int
    ) {
        // A fragment that is neither type records no position but still opens the recipe.
        if (this is DiscoveryFragment) {
            // The adapter position is 0-based, so position 0 is tracked as list index 1, and the
            // second index is always 1.
            mealPlannerViewModel.updateTrackingPositionProperties(
                mealPlannerViewModel.resolveThemeTitle(themeType, themeName),
                AppSectionType.LIST,
                position + 1,
                1
            )
        } else if (this is DiscoveryMoreFragment) {
            // Two-column table: row and column are 1-based
            mealPlannerViewModel.updateTrackingPositionProperties(
                appSectionType = AppSectionType.TABLE,
                indexX = position.divideOrZero(2) + 1,
                indexY = position.modulo(2) + 1
            )
        }
        // Runs after the tracking update, so the position properties are already set when the
        // recipe opens.
        mealPlannerViewModel.openRecipe(recipeId, isLocked, themeId, themeName)
    }

    fun setUpGridLayout(recyclerView: RecyclerView) {
        // There are two spans and each item takes one, so every row holds two items.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = UnitSpanSizeLookup()
        }
    }

    fun undoDeletedRecipe(
        linearLayoutCompat: LinearLayoutCompat,
        tvUndoMessage: TextView,
        tvUndoAction: TextView
    ) {
        // Without this cancel, an older job's timer could hide the bar shown for a newer deletion
        // too early.
        undoBarJob?.cancel()
        undoBarJob = lifecycleScope.launch {
            // The bar appears only after 500 ms.
            delay(500)
            // Quantity 1 selects the singular form, since exactly one recipe is restored per undo.
            tvUndoMessage.text = resources.getQuantityText(R.plurals.recipe_removed, 1)

            linearLayoutCompat.visibility = View.VISIBLE
            // The listener is replaced on each call, so undo always acts on the latest deletion.
            tvUndoAction.setOnClickListener {
                onUndoClicked(linearLayoutCompat)
            }

            // The job runs in lifecycleScope, so these delays stop when the fragment's lifecycle
            // is destroyed.
            delay(UNDO_BAR_SHOW_TIME)
            linearLayoutCompat.visibility = View.GONE
        }
    }

    /**
     * Does not cancel undoBarJob; the pending timer later sets GONE on a bar that is already
     * hidden.
     */
    private fun onUndoClicked(linearLayoutCompat: LinearLayoutCompat) {
        linearLayoutCompat.visibility = View.GONE
        mealPlannerViewModel.restoreDeletedRecipe()
    }

    class UnitSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    /** The stand-alone list's add button: the picked recipes go into the meal plan. */
    fun confirmSelection() = addToMealPlan()

    companion object {
        // In milliseconds, as passed to delay.
        private const val UNDO_BAR_SHOW_TIME = 4000L
    }

}
