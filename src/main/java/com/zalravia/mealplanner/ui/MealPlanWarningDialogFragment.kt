package com.zalravia.mealplanner.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalravia.mealplanner.R

/**
 * The one-time notice the week overview shows before the first change to a planned week (deleting
 * or replacing a recipe, adding one to a day). The change the user asked for runs once the notice
 * is closed. Used by MealPlannerWeekOverviewBaseFragment.runWithPlanWarning.
 */
class MealPlanWarningDialogFragment : DialogFragment() {

    private var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.meal_plan_warning_title)
            .setMessage(R.string.meal_plan_warning_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
        onDismiss = null
    }

    companion object {
        fun newInstance(onDismiss: () -> Unit) = MealPlanWarningDialogFragment().apply {
            this.onDismiss = onDismiss
        }
    }
}
