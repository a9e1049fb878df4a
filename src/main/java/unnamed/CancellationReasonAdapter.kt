/*
 * Shows each reason item as a checkbox row and writes the user's ticks back into that same item,
 * then tells the owner that something changed. Rows are matched across list updates by their text
 * resource id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.profile.R

/**
 * The cancellation reasons as checkable rows. A row shows its reason's text (kept as the item's
 * description, which the list sends on) and toggles the item's selection, then calls onSelectionChanged.
 */
class CancellationReasonAdapter(private val onSelectionChanged: () -> Unit) :
    ListAdapter<ReasonItem, CancellationReasonAdapter.ViewHolder>(Diff) {

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_cancellation_reason, parent, false) as CheckBox
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * The description is resolved from the string resource at bind time, so an item holds its
         * text only after its row has been bound at least once.
         */
        item.description = holder.checkBox.context.getString(item.textResId)
        /**
         * Clearing the old listener first stops the isChecked assignment below from firing the
         * listener left by the item this recycled row showed before, which would overwrite that
         * item's selection.
         */
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.description
        holder.checkBox.isChecked = item.selected
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            item.selected = checked
            onSelectionChanged()
        }
    }

    private object Diff : DiffUtil.ItemCallback<ReasonItem>() {
        /**
         * Two items are the same row when they share a text resource id, whatever their selection.
         */
        override fun areItemsTheSame(oldItem: ReasonItem, newItem: ReasonItem) = oldItem.textResId == newItem.textResId
        override fun areContentsTheSame(oldItem: ReasonItem, newItem: ReasonItem) = oldItem == newItem
    }
}
