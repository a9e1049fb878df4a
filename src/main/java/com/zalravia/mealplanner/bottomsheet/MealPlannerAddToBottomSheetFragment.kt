/*
 * Shows a bottom sheet with three add choices and forwards each tap to the parent fragment, which
 * must be hosting this sheet. Each button calls one method on the parent's MealPlannerAddListener
 * and then closes the sheet. If the parent does not implement that listener, the taps only close
 * the sheet.
 */
package com.zalravia.mealplanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.core.R
import com.zalravia.core.misc.dismissIfAttached
import unnamed.BottomSheetAddBinding
import unnamed.MealPlannerAddListener

class MealPlannerAddToBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: BottomSheetAddBinding

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetAddBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast yields null rather than throwing when the parent lacks the listener, so
        // the `?.` calls below are skipped. requireParentFragment still throws if the sheet is not
        // hosted inside a fragment.
        val addListener = requireParentFragment() as? MealPlannerAddListener

        binding.addRecipeButton.setOnClickListener {
            addListener?.addToMealPlan()
            dismissIfAttached()
        }

        binding.addThemeButton.setOnClickListener {
            addListener?.addToCollection()
            dismissIfAttached()
        }

        binding.addFromFavoritesButton.setOnClickListener {
            addListener?.onAddFavorites()
            dismissIfAttached()
        }
    }

    companion object {
        fun newInstance() = MealPlannerAddToBottomSheetFragment()
    }
}
