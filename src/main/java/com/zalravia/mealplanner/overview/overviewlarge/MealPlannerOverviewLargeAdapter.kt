/*
 * Shows one row per meal-planner day in a RecyclerView, with each row handing its day to a daily
 * view. A full bind wires that view's recipe-click, remove, more and add callbacks through to the
 * adapter's constructor lambdas and then renders the day. A payload bind only re-renders the day
 * found in the Bundle. The shared locked flag is pushed into every row on each render.
 */
package com.zalravia.mealplanner.overview.overviewlarge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.Recipe
import unnamed.MealPlannerDayDiffCallback
import unnamed.MealPlannerDayItemBinding

class MealPlannerOverviewLargeAdapter(
    var onClickRecipe: ((Recipe, Int) -> Unit) ?= null,
    var onItemRemoved: ((Int, Int) -> Unit) ?= null,
    val onMoreClicked: ((Recipe) -> Unit) ?= null,
    val _onAddItemClicked: ((String) -> Unit) ?= null,
) : ListAdapter<MealPlannerDay, MealPlannerOverviewLargeAdapter.DayViewHolder>(MealPlannerDayDiffCallback()) {

    /**
     * Read by render for every row, so a change only shows once rows are rebound.
     */
    private var locked: Boolean = false

    fun setLocked(locked: Boolean) {
        this.locked = locked
        // The lock applies to all rows rather than one item, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int, payloads: MutableList<Any>) {
        // No payload means a full bind, which also sets the click listeners.
        if (payloads.isEmpty()) {
            holder.bind(getItem(position))
        } else {
            // Partial update: only re-render the day carried in the payload bundle
            val bundle = payloads[0] as Bundle
            // Only the "recipe" key is used and other keys are ignored. A null day is skipped, and
            // render leaves the listeners from the earlier bind in place.
            for (key in bundle.keySet()) {
                if (key == "recipe") {
                    bundle.getParcelable<MealPlannerDay>(key).let {
                        it?.let {
                            holder.render(it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder =
        DayViewHolder(MealPlannerDayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class DayViewHolder(val binding: MealPlannerDayItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: MealPlannerDay) {
            binding.dailyView.setOnItemClick { recipe ->
                onClickRecipe?.invoke(recipe, bindingAdapterPosition)
            }

            render(data)

            // Template days get no remove, more or add listeners.
            if (!data.isTemplate) {
                binding.dailyView.apply {
                    setOnItemRemoved {
                        // Passes the row's layout position together with the value the daily view
                        // supplies.
                        onItemRemoved?.invoke(layoutPosition, it)
                    }
                    setOnMoreClicked {
                        onMoreClicked?.invoke(it)
                    }
                    setOnAddClicked {
                        _onAddItemClicked?.invoke(it)
                    }
                }
            }
        }

        fun render(data: MealPlannerDay) {
            binding.dailyView.setLocked(locked)
            binding.dailyView.setDay(data, adapterPosition)
        }
    }
}
