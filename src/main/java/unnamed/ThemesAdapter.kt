package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.mealplanner.R

/**
 * The themes of the meal planner's themes screen, one row each (title, description, a lock on the
 * themes a non-subscriber cannot plan). Used by MealPlannerThemesFragment: a tap
 * on an open theme goes to onThemeClicked, on a locked one to onLockedThemeClicked.
 */
class ThemesAdapter(
    private val onThemeClicked: (MealplannerTheme) -> Unit,
    private val onLockedThemeClicked: (MealplannerTheme) -> Unit,
) : RecyclerView.Adapter<ThemesAdapter.ThemeViewHolder>() {

    private var items: List<MealplannerTheme> = emptyList()

    fun setItems(themes: List<MealplannerTheme>) {
        items = themes
        notifyDataSetChanged()
    }

    inner class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = ViewCompat.requireViewById(view, R.id.themeTitle)
        private val description: TextView = ViewCompat.requireViewById(view, R.id.themeDescription)
        private val lock: View = ViewCompat.requireViewById(view, R.id.themeLock)

        fun bind(theme: MealplannerTheme) {
            title.text = theme.displayTitle
            description.text = theme.description
            lock.visibility = if (theme.isLocked) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                if (theme.isLocked) onLockedThemeClicked(theme) else onThemeClicked(theme)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder =
        ThemeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_meal_planner_theme, parent, false))

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
