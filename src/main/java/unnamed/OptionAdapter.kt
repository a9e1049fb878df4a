/*
 * Shows a list of SelectableOption values as plain CheckBox rows built in code. ListAdapter diffs
 * each submitted list with Diff and rebinds the rows whose selection changed. A tap hands the
 * row's option to onClick so the caller can submit the updated list.
 */
package unnamed

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.mealplanner.onboarding.MealPlannerOnboardingViewModel.SelectableOption

/**
 * The meal planner onboarding's ingredient list (MealPlannerIngredientSelectionFragment):
 * one checkable row per questionnaire option, checked when selected; a tap reports the option.
 */
class OptionAdapter(
    private val onClick: (SelectableOption) -> Unit,
) : ListAdapter<SelectableOption, OptionAdapter.ViewHolder>(Diff) {

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CheckBox(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            /**
             * Padding is in pixels, 32 on every side.
             */
            setPadding(32, 32, 32, 32)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.checkBox) {
            text = item.option.title
            isChecked = item.selected
            // The CheckBox toggles its own check mark on click. The shown state follows
            // item.selected again once the caller submits a list and this row is rebound with the
            // new item.
            setOnClickListener { onClick(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<SelectableOption>() {
        override fun areItemsTheSame(a: SelectableOption, b: SelectableOption) = a.option.tag == b.option.tag

        override fun areContentsTheSame(a: SelectableOption, b: SelectableOption) = a.selected == b.selected
    }
}
