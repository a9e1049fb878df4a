package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onSwiped] with the adapter position of a row swiped away up or down (the selection
 * strip's rows). Used by the planner's discovery and fridge finds screens.
 */
fun RecyclerView.onItemSwiped(onSwiped: (Int) -> Unit) {
    ItemTouchHelper(
        object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP or ItemTouchHelper.DOWN) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                onSwiped(viewHolder.bindingAdapterPosition)
            }
        },
    ).attachToRecyclerView(this)
}
