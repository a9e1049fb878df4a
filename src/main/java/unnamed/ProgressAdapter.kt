package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.ui.R
import com.zalravia.profile.dashboard.ProfileDashboardViewModel.ProgressData

/**
 * The profile dashboard's cooking progress: one bar per month (ProfileDashboardFragment
 * hands it the view model's ProgressData through submitItems). A bar's height is the month's
 * share of the busiest month (percentage), under it the count and the month's label.
 */
class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {

    private val items = mutableListOf<ProgressData>()

    fun submitItems(list: List<ProgressData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder =
        ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false))

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val bar: View = view.findViewById<View>(R.id.progressBar)!!
        private val count: TextView = view.findViewById<TextView>(R.id.tvCount)!!
        private val label: TextView = view.findViewById<TextView>(R.id.tvLabel)!!

        fun bind(item: ProgressData) {
            count.text = item.count.toString()
            label.text = item.label
            bar.layoutParams = bar.layoutParams.apply {
                height = (DimensionUtils.dpToPx(BAR_HEIGHT_DP) * item.percentage).toInt()
            }
        }
    }

    private companion object {
        const val BAR_HEIGHT_DP = 80
    }
}
