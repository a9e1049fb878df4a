package unnamed

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.ui.R

/**
 * The row above the large week overview's days: a button to the meal planner's start (the
 * planning tab), enabled only where the user may plan other weeks. Used by
 * MealPlannerWeekOverviewLargeFragment and OverviewWeekCollector.
 */
class FooterAdapter(private val onFooterClicked: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var weekSwitchAllowed = false

    fun setWeekSwitchAllowed(allowed: Boolean) {
        if (weekSwitchAllowed == allowed) return
        weekSwitchAllowed = allowed
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StaticViewHolder(Button(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setText(R.string.meal_planner_add_recipe)
            setOnClickListener { onFooterClicked() }
        })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.isEnabled = weekSwitchAllowed
    }
}
