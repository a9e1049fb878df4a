/*
 * Renders a list of MealPlannerDayAdapterItem values, diffed by DIFF, as either a Compose header
 * row or one vertical LinearLayout per day. Each bind empties that layout and rebuilds it from
 * inflated title and recipe rows. The adapter holds two pieces of state, the locked flag and
 * currentWeek: setLocked rebinds every row because the lock decides icons and whether drags start,
 * and submitList recomputes currentWeek before handing the list to ListAdapter. Recipe rows report
 * taps, more-button presses and drag starts through the constructor callbacks, together with a day
 * index computed from the current list.
 */
package unnamed

import android.content.ClipData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.ui.R
import java.time.LocalDate
import java.util.Locale

/**
 * The days of the large week overview (MealPlannerWeekOverviewLargeFragment): the curated plan's
 * benefits first, then a card per day with its recipes. A tap on a recipe opens it, a long press
 * drags it to another day (the fragment's drag listener receives [DragData]); the day's add button
 * and the recipe's more button go to the fragment. Used by the fragment and
 * OverviewWeekCollector.
 */
class MealPlanAdapter(
    private val onRecipeDrop: (Recipe, Int) -> Unit,
    private val onItemMoved: (Int, Int) -> Unit,
    private val onRecipeMoreClicked: (Recipe) -> Unit,
    private val onAddRecipeRequested: (String) -> Unit,
    private val onInfoClicked: (Int, MealPlannerInfo) -> Unit,
) : ListAdapter<MealPlannerDayAdapterItem, RecyclerView.ViewHolder>(DIFF) {

    /** The week the shown days belong to (its first day), null before a week was shown. */
    var currentWeek: LocalDate? = null
        private set

    private var locked = false

    /**
     * An unchanged value returns early; otherwise every row is rebound, since the add icon, the
     * lock marks and drag permission all read locked during bind.
     */
    fun setLocked(locked: Boolean) {
        if (this.locked == locked) return
        this.locked = locked
        notifyDataSetChanged()
    }

    override fun submitList(list: List<MealPlannerDayAdapterItem>?) {
        // Takes the date of the first Day item. A null or empty list, a list with no Day, or a
        // date that LocalDate.parse rejects leaves currentWeek null. It is set before
        // super.submitList, so it already reflects the new list while the diff may still be
        // running.
        currentWeek = list?.filterIsInstance<MealPlannerDayAdapterItem.Day>()?.firstOrNull()
            ?.day?.date?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        super.submitList(list)
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is MealPlannerDayAdapterItem.Header) HEADER else DAY

    /**
     * Header items get a ComposeViewHolder wrapping a new ComposeView; all other types get an
     * empty vertical container that bind fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEADER) ComposeViewHolder(ComposeView(parent.context))
        else DayViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is MealPlannerDayAdapterItem.Header -> (holder as ComposeViewHolder).bind(
                MealPlannerItem.Benefits(item.imageURL, item.info)
            ) { label -> onInfoClicked(label, item.info) }
            is MealPlannerDayAdapterItem.Day -> (holder as DayViewHolder).bind(item, position)
        }
    }

    inner class DayViewHolder(private val container: LinearLayout) : RecyclerView.ViewHolder(container) {

        fun bind(item: MealPlannerDayAdapterItem.Day, position: Int) {
            // The holder may be recycled from another day, so earlier rows are cleared before the
            // rebuild.
            container.removeAllViews()
            val inflater = LayoutInflater.from(container.context)
            val day = item.day
            // The day's index in the week: the header, where shown, comes before the days.
            val dayIndex = position - (if (currentList.firstOrNull() is MealPlannerDayAdapterItem.Header) 1 else 0)

            val title = TitleItemBinding.inflate(inflater, container, false)
            title.tvTitle.text = day.date.formatMealDate(container.context, Locale.getDefault())
            // Example: with a header at position 0, the day at position 3 gets dayIndex 2. Only
            // the first day, with dayIndex 0, hides its divider.
            title.ivDivider.visibility = if (dayIndex > 0) View.VISIBLE else View.GONE
            title.ivAdd.setImageResource(if (locked) R.drawable.ic_baseline_add_24_disabled else R.drawable.ic_baseline_add_24_red)
            title.ivAdd.setOnClickListener { onAddRecipeRequested(day.date) }
            container.addView(title.root)

            day.recipes.forEachIndexed { entryIndex, recipe ->
                val row = RecipeItemBinding.inflate(inflater, container, false)
                row.tvTitle.text = recipe.title
                // A lock drawable marks non-favourite recipes while the plan is locked; 0 means no
                // drawable, so rows that are unlocked or favourite show none.
                row.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    if (locked && !recipe.isFavorite) R.drawable.ic_lock_20px else 0, 0, 0, 0
                )
                row.tvCookingTime.text = recipe.formatCookingTime(container.context)
                row.ivCover.load(recipe.getLastStepImage()) {
                    placeholder(R.drawable.placeholder_square)
                    error(R.drawable.placeholder_square)
                }
                row.ivMore.setImageResource(R.drawable.ic_baseline_more_vert_24)
                row.ivMore.setOnClickListener { onRecipeMoreClicked(recipe) }
                row.root.setOnClickListener { onRecipeDrop(recipe, dayIndex) }
                row.root.setOnLongClickListener { view ->
                    if (locked) return@setOnLongClickListener false
                    // The recipe leaves its day as the drag starts; the drop plans it again.
                    onItemMoved(dayIndex, entryIndex)
                    // The result of startDragAndDrop becomes the long-click return value, so the
                    // press counts as handled only when the drag started. DragData(recipe) travels
                    // as the drag's local state to the drag listeners.
                    view.startDragAndDrop(ClipData.newPlainText("recipe", recipe.id), View.DragShadowBuilder(view), DragData(recipe), 0)
                }
                container.addView(row.root)
            }
        }
    }

    private companion object {
        const val HEADER = 0
        const val DAY = 1

        val DIFF = object : DiffUtil.ItemCallback<MealPlannerDayAdapterItem>() {
            // Days match by date. Any other pair matches when both items are of the same class, so
            // a header replaces a header in place.
            override fun areItemsTheSame(oldItem: MealPlannerDayAdapterItem, newItem: MealPlannerDayAdapterItem): Boolean =
                if (oldItem is MealPlannerDayAdapterItem.Day && newItem is MealPlannerDayAdapterItem.Day) oldItem.day.date == newItem.day.date
                else oldItem::class == newItem::class

            // Requires data-class equality and, for a Day, also the same recipe ids in the same
            // order.
            override fun areContentsTheSame(oldItem: MealPlannerDayAdapterItem, newItem: MealPlannerDayAdapterItem): Boolean =
                oldItem == newItem && (oldItem !is MealPlannerDayAdapterItem.Day ||
                    oldItem.day.recipes.map { it.id } == (newItem as MealPlannerDayAdapterItem.Day).day.recipes.map { it.id })
        }
    }
}
