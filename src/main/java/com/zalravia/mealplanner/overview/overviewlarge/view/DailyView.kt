/*
 * Shows one meal-planner day as a header (title, add button and divider) above a horizontal,
 * centre-snapping list of that day's recipes. The constructor inflates the layout and sets up the
 * RecyclerView. Callers then register callbacks and call setDay to fill the view, choosing between
 * the template and dated presentation. The click, more and removal callbacks go straight to the
 * adapter. The add callback is kept here and called with the day's date. An adapter observer
 * scrolls to inserted or moved items so they come into view.
 */
package com.zalravia.mealplanner.overview.overviewlarge.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.ui.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.DailyViewBinding
import unnamed.DayRecipesAdapter
import unnamed.GravitySnapHelper
import unnamed.LocaleManager
import unnamed.SpacingItemDecoration
import com.zalravia.core.misc.dpToPx
import unnamed.formatMealDate

class DailyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Locale from Koin injection, passed to both the snap helper and the date formatter.
     */
    private val localeHelper: LocaleManager by inject()

    var binding: DailyViewBinding =
        DailyViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Indexed by the position given to setDay for template days, so index 0 is Monday; a position
     * outside 0..6 throws IndexOutOfBoundsException.
     */
    private val weekDayNames = listOf(
        context.getString(R.string.week_day_monday),
        context.getString(R.string.week_day_tuesday),
        context.getString(R.string.week_day_wednesday),
        context.getString(R.string.week_day_thursday),
        context.getString(R.string.week_day_friday),
        context.getString(R.string.week_day_saturday),
        context.getString(R.string.week_day_sunday),
    )

    /**
     * Kept here because the add button belongs to the header rather than the adapter; while it is
     * null, tapping add does nothing.
     */
    private var onAddListener: ((String) -> Unit)? = null

    private val adapter = DayRecipesAdapter(context)

    init {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(right = 16.dpToPx()))

        val snapHelper = GravitySnapHelper(Gravity.CENTER, locale = localeHelper.getLocale())
        snapHelper.setSensitivity(0.5f)
        snapHelper.attachToRecyclerView(binding.recyclerView)

        // Keeps changed items visible: inserting at position 3 scrolls to 3, and moving an item to
        // position 5 scrolls to 5.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.recyclerView.scrollToPosition(positionStart)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                binding.recyclerView.scrollToPosition(toPosition)
            }
        })
    }

    fun setLocked(locked: Boolean) {
        adapter.locked = locked
    }

    fun setOnItemRemoved(onItemRemovedListener: (Int) -> Unit) {
        adapter.onItemRemoved = onItemRemovedListener
    }

    fun setOnItemClick(onItemClickListener: (Recipe) -> Unit) {
        adapter.onItemClick = onItemClickListener
    }

    fun setOnMoreClicked(onMoreClicked: (Recipe) -> Unit) {
        adapter.onMoreClicked = onMoreClicked
    }

    fun setOnAddClicked(onAddItemClicked: (String) -> Unit) {
        onAddListener = onAddItemClicked
    }

    fun setDay(day: MealPlannerDay, position: Int) {
        // Passes a new ArrayList holding day.recipes' elements rather than the day's own list.
        adapter.setRecipes(ArrayList<Recipe>().apply { addAll(day.recipes) })
        adapter.setTemplate(day.isTemplate)
        // Template days are labelled by weekday name. The add button gets an empty listener,
        // replacing any set by an earlier setDay call, and the disabled icon.
        if (day.isTemplate) {
            binding.dayItem.apply {
                title.text = weekDayNames[position]
                addButton.setOnClickListener {
                    // template days have no add action
                }
                addButton.setImageDrawable(
                    ContextCompat.getDrawable(addButton.context, R.drawable.ic_baseline_add_24_disabled)
                )
            }
        } else {
            binding.dayItem.apply {
                // The tap handler reads onAddListener when tapped, so a listener registered after
                // setDay is still used.
                title.text = day.date.formatMealDate(context, locale = localeHelper.getLocale())
                addButton.setOnClickListener {
                    onAddListener?.invoke(day.date)
                }
                addButton.setImageDrawable(
                    ContextCompat.getDrawable(addButton.context, R.drawable.ic_baseline_add_24_red)
                )
            }
        }

        // Only the first day (position 0) hides its divider, so each later day is separated from
        // the one before it.
        binding.dayItem.ivDivider.isVisible = (position > 0)

        // The title turns eggshell_white when the day has at least one recipe and anchovy_grey
        // when it has none.
        if (day.recipes.size > 0) {
            binding.dayItem.title.setTextColor(ContextCompat.getColor(context, R.color.eggshell_white))
        } else {
            binding.dayItem.title.setTextColor(ContextCompat.getColor(context, R.color.anchovy_grey))
        }
    }
}
