/*
 * A bottom sheet menu of actions on one planned recipe. newInstance stores the recipe and a
 * subscription flag in the fragment arguments. onCreateView inflates the binding, and the later
 * onActivityCreated reads the arguments and wires five buttons. Each button records a tracking
 * event, passes the recipe to the parent fragment's MealPlannerRecipeListener, and dismisses the
 * sheet. Three actions are disabled and marked with a lock when the user is not subscribed.
 */
package com.zalravia.mealplanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.MealPlannerRecipeBinding
import unnamed.MealPlannerRecipeListener
import com.zalravia.core.misc.dismissIfAttached

class MealPlannerRecipeBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * The keys "RECIPE" and "SUBSCRIBED" must match the ones read back in onActivityCreated.
         */
        fun newInstance(recipe: Recipe, subscribed: Boolean) = MealPlannerRecipeBottomSheetFragment().apply {
            val bundle = Bundle().apply {
                putParcelable("RECIPE", recipe)
                putBoolean("SUBSCRIBED", subscribed)
            }
            arguments = bundle
        }
    }

    lateinit var binding: MealPlannerRecipeBinding


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null when the parent does not implement MealPlannerRecipeListener; every handler then
        // only tracks and dismisses.
        val listener = requireParentFragment() as? MealPlannerRecipeListener
        // Null if the arguments or the key are missing, so each listener call may receive a null
        // recipe.
        val recipe = arguments?.getParcelable<Recipe>("RECIPE")
        // getBoolean returns false for a missing key, and the elvis covers null arguments, so the
        // menu defaults to the locked state.
        val isSubscribed = arguments?.getBoolean("SUBSCRIBED") ?: false

        binding.newFromFavoritesButton.setOnClickListener {
            trackEvent(R.string.meal_planner_recipe_menu_button_new_recipe_from_favorites)
            listener?.onNewFromFavorites(recipe)
            dismissIfAttached()
        }

        // A disabled view does not deliver clicks, so this listener only fires for subscribed
        // users.
        binding.surpriseButton.apply {
            isEnabled = isSubscribed
            setOnClickListener {
                trackEvent(R.string.meal_planner_recipe_menu_button_new_surprise_recipe)
                listener?.onSurpriseRecipe(recipe)
                dismissIfAttached()
            }
        }

        binding.changeDayButton.apply {
            isEnabled = isSubscribed;
            setOnClickListener {
                trackEvent(R.string.meal_planner_recipe_menu_button_change_day)
                listener?.onChangeDay(recipe)
                dismissIfAttached()
            }
        }

        binding.shoppingListButton.apply {
            isEnabled = isSubscribed
            setOnClickListener {
                trackEvent(R.string.meal_planner_recipe_menu_button_add_to_shoppinglist)
                listener?.onAddToShoppingList(recipe)
                dismissIfAttached()
            }
        }

        // Unlike the three buttons above, delete stays enabled whatever the subscription state.
        binding.deleteButton.apply {
            setOnClickListener {
                trackEvent(R.string.meal_planner_recipe_menu_button_delete_recipe)
                listener?.onDeleteRecipe(recipe)
                dismissIfAttached()
            }
        }

        // Mark subscription-only actions with a lock icon
        if (!isSubscribed) {
            // Arguments are left, top, right, bottom resource ids, with 0 meaning none. The button
            // keeps its own icon on the left and gets the lock on the right. Subscribed users keep
            // the drawables from the layout.
            binding.surpriseButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_gift_24dp, 0, R.drawable.ic_lock_24px, 0)
            binding.changeDayButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_calendar_today_24px, 0, R.drawable.ic_lock_24px, 0)
            binding.shoppingListButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_shopping_basket_black_24dp, 0, R.drawable.ic_lock_24px, 0)
        }
    }

    /**
     * Runs before onActivityCreated, so binding is set by the time the buttons are wired.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MealPlannerRecipeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override val screenName: AppScreenName = AppScreenName.MEAL_PLAN_RECIPE_MENU
}
