/*
 * Shows the review pages of the subscription screen's quotes pager. setItems replaces the whole
 * list and redraws. onCreateViewHolder inflates item_quote for one page, and bind fills its image,
 * name, text and a combined date-and-platform line from one QuoteItem. Page count and order follow
 * the last list given.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.mealplanner.R

/** One user review on the meal planner subscription screen's quotes pager. */
data class QuoteItem(
    @DrawableRes val image: Int,
    val userName: String,
    val description: String,
    val dateOfReview: String,
    val platformOfReview: String,
)

/**
 * The pages of the subscription screen's quotes pager (BaseMealPlannerSubscriptionFragment.setupQuotesPager),
 * one review a page, in the order given to setItems.
 */
class QuotesAdapter : RecyclerView.Adapter<QuotesAdapter.QuoteViewHolder>() {

    private val items = mutableListOf<QuoteItem>()

    /**
     * Copies the reviews into the adapter's own list, so later changes to the caller's list are
     * not seen until setItems runs again. An empty list leaves the pager without pages.
     */
    fun setItems(quotes: List<QuoteItem>) {
        items.clear()
        items.addAll(quotes)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QuoteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quote, parent, false))

    override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    class QuoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when item_quote lacks one of these ids. That happens when the
         * holder is created, not when it is bound.
         */
        private val image: ImageView = view.requireViewById(R.id.quoteImage)
        private val userName: TextView = view.requireViewById(R.id.quoteUserName)
        private val description: TextView = view.requireViewById(R.id.quoteDescription)
        private val review: TextView = view.requireViewById(R.id.quoteReview)

        fun bind(item: QuoteItem) {
            image.setImageResource(item.image)
            userName.text = item.userName
            description.text = item.description
            // The line joins the two values with a middle dot: dateOfReview "D" and
            // platformOfReview "P" give "D · P".
            review.text = "${item.dateOfReview} · ${item.platformOfReview}"
        }
    }
}
