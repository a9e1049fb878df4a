/*
 * Shows a bottom sheet of actions for the current recipe selection. Each button logs its label
 * string with the tracker, forwards the action to the parent fragment's RecipeSelectionListener
 * and then dismisses the sheet, so the sheet must be shown as a child of a fragment.
 */
package com.zalravia.core.ui.recipeSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.RecipeAddToBottomSheetBinding
import unnamed.dismissIfAttached

class RecipeAddToBottomSheetFragment : BaseBottomSheetDialogFragment() {
    override val screenName = AppScreenName.RECIPE_SELECTION_MENU

    lateinit var binding: RecipeAddToBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is assigned here because onViewCreated reads it later.
        binding = RecipeAddToBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // requireParentFragment throws without a parent fragment; the safe cast gives null when
        // the parent is not a listener, so clicks then only track and dismiss.
        val listener = requireParentFragment() as? RecipeSelectionListener

        btnAddToMealPlan.setOnClickListener {
            tracker.trackButtonPressed(R.string.add_recipe_to_mealplan)
            listener?.addToMealPlan()
            dismissIfAttached()
        }

        // Clears the parent's selection instead of adding the recipe anywhere.
        btnWatchFavorite.setOnClickListener {
            tracker.trackButtonPressed(R.string.watch_favorite_button_title)
            listener?.resetSelection()
            dismissIfAttached()
        }

        btnAddToCollection.setOnClickListener {
            tracker.trackButtonPressed(R.string.collection_add_to_collection)
            listener?.addToCollection()
            dismissIfAttached()
        }

        addToShoppingList.setOnClickListener {
            tracker.trackButtonPressed(R.string.mealplanner_add_to_shopping_list_title)
            listener?.addToCart()
            dismissIfAttached()
        }
    }

    companion object {
        /**
         * Takes no arguments; the parent supplies everything through the listener.
         */
        fun newInstance() = RecipeAddToBottomSheetFragment()
    }
}
