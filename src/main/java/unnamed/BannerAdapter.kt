package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.mealplanner.R

/**
 * The banner row above the meal planner's themes (shown to logged-in users without premium): one
 * row while visible, none otherwise; a tap calls onClick. Used by MealPlannerThemesFragment.
 */
class BannerAdapter(private val onClick: () -> Unit) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    private var visible = false

    fun setBannerVisible(visible: Boolean) {
        this.visible = visible
        notifyDataSetChanged()
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_meal_planner_themes_banner, parent, false)
                .apply { setOnClickListener { onClick() } }
        )

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = if (visible) 1 else 0
}
