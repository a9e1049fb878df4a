/*
 * Abstract base fragment that turns the recipes picked in a grid into cart, collection, meal-plan
 * or favorites actions. Selection state and the real work live in the view model each subclass
 * supplies. This fragment opens the dialogs that collect a cart, collection or date, then passes
 * the choice back to that model, usually along with mealPlanMode. When the view is created, it
 * subscribes to the activity-scoped subscription model and observes state events to show
 * confirmation or login dialogs. A delayed undo bar can call restoreSwipedRecipe.
 */
package com.zalravia.core.ui.recipeSelection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.CalendarWeekPickerDialog
import com.zalravia.core.ui.dialog.ChooseCartDialogFragment
import com.zalravia.core.ui.dialog.DialogFactory
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.ui.dialog.NewCartFragment
import com.zalravia.core.ui.dialog.collection.ChooseCollectionBottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.RecipeItemClickListener
import unnamed.SubscriptionListener
import unnamed.SubscriptionViewModel
import unnamed.showDialogFragment

abstract class RecipeSelectionFragment : BaseFragment(), RecipeItemClickListener,
    RecipeSelectionListener {

    val activityViewModel: SubscriptionViewModel by activityViewModel()
    abstract val viewModel: RecipeSelectionViewModel
    private val dialogFactory: DialogFactory by inject()
    /**
     * Holds the running undo-bar coroutine so that a new request can cancel the old one before its
     * timers fire.
     */
    private var undoBarJob: Job? = null

    /**
     * Subclasses override this value, which is forwarded to the cart, meal-plan and
     * subscription-change calls on the view model.
     */
    open val mealPlanMode: Boolean = false

    override fun addToCart() {
        // With no carts there is nothing to choose from, so the user goes straight to creating
        // one.
        if (viewModel.carts.isEmpty()) {
            showNewCartDialog()
        } else {
            ChooseCartDialogFragment.newInstance(
                "",
                object : ChooseCartDialogFragment.CartSelectionListener {
                    override fun onCartSelected(cart: Cart) {
                        viewModel.addRecipesToCart(cart, mealPlanMode)
                    }

                    override fun onCreateCart() {
                        showNewCartDialog()
                    }
                }).showDialogFragment(childFragmentManager)
        }
    }

    override fun addToCollection() {
        // Saved before the sheet opens; the sheet then receives the ids of the currently selected
        // recipes.
        viewModel.saveSelectedRecipes()
        val collectionFragment = ChooseCollectionBottomSheetDialogFragment.newInstance(
            viewModel.selectedRecipes.map { it.id }.toTypedArray(),
            "recipeDetail",
            AppSection.MEALPLAN,
            listener = object : ChooseCollectionBottomSheetDialogFragment.Listener {
                override fun onSuccess() {
                    // A successful save reuses the same refresh path as a successful subscription
                    // change.
                    viewModel.onSubscriptionStateChanged(mealPlanMode)
                }
            })

        collectionFragment.showDialogFragment(childFragmentManager)
    }

    override fun addToMealPlan(selectDate: Boolean, startDay: Int) {
        if (selectDate) {
            // True whenever more than one recipe is selected: two selected gives true, one gives
            // false.
            val anyLocked = viewModel.selectedRecipes.size > 1
            CalendarWeekPickerDialog.newInstance(anyLocked) { day, month, year ->
                viewModel.createMealPlanForDate(
                    day,
                    month,
                    year,
                    mealPlanMode
                )
            }.show(childFragmentManager, "Tag")
        } else {
            // Without date picking, the plan is built from startDay, which defaults to 0 through
            // RecipeSelectionListener.
            viewModel.createMealPlanForWeek(mealPlanMode, startDay)
        }
    }

    override fun resetSelection() = viewModel.addSelectedToFavorites()

    private fun showNewCartDialog() {
        NewCartFragment.newInstance(
            listener = object : NewCartFragment.Listener {
                override fun onCartCreated(cart: Cart) {
                    viewModel.addRecipesToCart(cart, mealPlanMode)
                }

                override fun onShoppingListExists() {
                    // Restarts the cart flow, so the chooser appears if carts is no longer empty.
                    addToCart()
                }
            }
        ).showDialogFragment(childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only successful subscription changes trigger a refresh of the selection.
        activityViewModel.addSubscriptionListener(object : SubscriptionListener {
            override fun onChanged(successful: Boolean) {
                if (successful) {
                    viewModel.onSubscriptionStateChanged(mealPlanMode)
                }
            }
        })

        lifecycleScope.launch {
            // Bound to viewLifecycleOwner, so events stop being handled once the view is
            // destroyed.
            viewModel.stateLiveData.observe(viewLifecycleOwner) { newState ->
                if (newState == RecipeSelectionEvent.FavoritesAdded) {
                    val dialog = FeedbackDialog.create(
                        R.drawable.ic_check_black_48dp,
                        getString(R.string.popup_added_to_favorites),
                        ""
                    )
                    dialog.show(childFragmentManager, null)
                } else if (newState == RecipeSelectionEvent.FavoritesLimitReached) {
                    // Reaching the favorites limit shows the login dialog instead of a
                    // confirmation.
                    onShowDialogRequested()
                } else if (newState == RecipeSelectionEvent.MealPlanCreated) {
                    val dialog = FeedbackDialog.create(
                        R.drawable.ic_check_black_48dp,
                        getString(R.string.mealplan_saved),
                        ""
                    )

                    // Shown on parentFragmentManager rather than childFragmentManager, so the
                    // parent owns this dialog, not this fragment.
                    dialog.showDialogFragment(parentFragmentManager)
                }
            }
        }
    }

    override fun onRecipeClick(item: Any) {
        // Clicks on items that are not a Recipe are ignored.
        if (item is Recipe) {
            viewModel.toggleRecipeSelection(item)
        }
    }

    fun setupRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = GridLayoutManager(requireContext(), 2)
        // Every position takes one of the two spans, giving two items per row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        recyclerView.layoutManager = layoutManager
    }

    fun onShowDialogRequested() {
        dialogFactory.showLoginDialog(requireContext()).showDialogFragment(childFragmentManager)
    }

    fun undoDeletedRecipe(
        linearLayoutCompat: LinearLayoutCompat,
        tvUndoMessage: TextView,
        tvUndoAction: TextView
    ) {
        // Cancelling first means that a quick second removal restarts both timers, instead of
        // leaving two jobs that show and hide the bar at different times.
        undoBarJob?.cancel()
        undoBarJob = lifecycleScope.launch {
            delay(500)
            // The quantity is fixed at 1, so the singular form of the plural is always used.
            tvUndoMessage.text = resources.getQuantityText(R.plurals.recipe_removed, 1)
            linearLayoutCompat.visibility = View.VISIBLE

            // Tapping undo hides the bar at once, but this job keeps running and sets GONE again
            // after its delay.
            tvUndoAction.setOnClickListener {
                linearLayoutCompat.visibility = View.GONE
                viewModel.restoreSwipedRecipe()
            }
            // Hide the undo bar again after a few seconds
            delay(4000)
            // The bar appears 500 ms after the call and hides 4500 ms after it, leaving about 4 s
            // on screen.
            linearLayoutCompat.visibility = View.GONE
        }
    }
}
