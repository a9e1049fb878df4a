package com.zalravia.mealplanner.onboarding.dietselection

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.mealplanner.onboarding.MealPlannerOnboardingDietViewModel

/**
 * The diet step's list (MealPlannerDietSelectionFragment): one DietView per diet
 * option, selected when the option is the current selection; a tap reports the item, and the selected row's
 * view is handed on as the shared element for the "your diet" step (its transition name is the option's tag).
 */
class DietItemAdapter(
    private val onClickItem: (MealPlannerOnboardingDietViewModel.Items) -> Unit,
    private val onSelection: (View) -> Unit,
) : ListAdapter<MealPlannerOnboardingDietViewModel.Items, DietItemAdapter.ViewHolder>(Diff) {

    class ViewHolder(val dietView: DietView) : RecyclerView.ViewHolder(dietView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DietView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.dietView) {
            setTitle(item.option.title)
            setDescription(item.option.description)
            setImage(item.option.image?.urlWithKey)
            isSelected = item.selected
            transitionName = item.option.tag
            setOnClickListener { onClickItem(item) }
            if (item.selected) onSelection(this)
        }
    }

    private object Diff : DiffUtil.ItemCallback<MealPlannerOnboardingDietViewModel.Items>() {
        override fun areItemsTheSame(a: MealPlannerOnboardingDietViewModel.Items, b: MealPlannerOnboardingDietViewModel.Items) =
            a.option.tag == b.option.tag

        override fun areContentsTheSame(a: MealPlannerOnboardingDietViewModel.Items, b: MealPlannerOnboardingDietViewModel.Items) =
            a.selected == b.selected && a.option.title == b.option.title
    }
}
