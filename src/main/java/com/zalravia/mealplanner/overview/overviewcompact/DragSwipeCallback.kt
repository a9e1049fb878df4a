/*
 * Lets recipe rows be reordered by long-press dragging up or down; title and StaticViewHolder rows
 * stay fixed and swiping is off. ItemTouchHelper calls this callback, which passes drag start,
 * each move as a pair of adapter positions, and drag end to the DragCallbackListener, in that
 * order.
 */
package com.zalravia.mealplanner.overview.overviewcompact

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import unnamed.StaticViewHolder

class DragSwipeCallback(private val adapter: DragCallbackListener) : ItemTouchHelper.Callback() {

    interface DragCallbackListener {
        fun onItemSelected(myViewHolder: MealPlannerDaysAdapter.RecipeViewHolder)
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onItemCleared(myViewHolder: MealPlannerDaysAdapter.RecipeViewHolder)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells ItemTouchHelper the move happened, so the listener must move the
        // item in its own data to match.
        adapter.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    // enabled drag beginning upwards and downwards:
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero movement flags mean these rows can never be picked up.
        if (viewHolder is MealPlannerDaysAdapter.TitleViewHolder || viewHolder is StaticViewHolder)
            return 0
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // view holder swiping not used
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A finished drag also arrives here as the idle state, often with a null holder, so only
        // active states report a selection and clearView reports the end.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is MealPlannerDaysAdapter.RecipeViewHolder) {
                adapter.onItemSelected(viewHolder)
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is MealPlannerDaysAdapter.RecipeViewHolder) {
            adapter.onItemCleared(viewHolder)
        }
    }
}
