/*
 * Supplies at most one row to a RecyclerView, driven only by setState. Whether the row exists and
 * what it shows follow the current State, and every transition is reported as an insert, remove or
 * change at position 0. The view type is the state's ordinal, so a loading row and a failed row
 * never share a holder. onCreateViewHolder builds the fixed content for each type, and binding
 * adds nothing.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.ui.R

/**
 * The row above the compact week overview's days: a spinner while the week is being loaded, a
 * retry button when loading it failed, nothing otherwise. Used by
 * MealPlannerWeekOverviewCompactFragment (setState with the view model's getLoadingState).
 */
class LoadingAdapter(private val onRetry: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class State { NONE, LOADING, FAILED }

    private var state = State.NONE

    fun setState(state: State) {
        // An unchanged state returns without notifying. Traces: NONE to LOADING inserts row 0,
        // LOADING to FAILED changes it, FAILED to NONE removes it.
        if (this.state == state) return
        val before = this.state
        this.state = state
        when {
            before == State.NONE -> notifyItemInserted(0)
            state == State.NONE -> notifyItemRemoved(0)
            else -> notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (state == State.NONE) 0 else 1

    override fun getItemViewType(position: Int): Int = state.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Any type other than FAILED gets the spinner; NONE never reaches here because the count
        // is then 0.
        val content = if (viewType == State.FAILED.ordinal) {
            Button(parent.context).apply {
                setText(R.string.try_again)
                setOnClickListener { onRetry() }
            }
        } else {
            ProgressBar(parent.context)
        }
        row.addView(content, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        return StaticViewHolder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
