package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.shoppinglist.R

/**
 * The suggestions under the shopping-list detail's item field: ingredients, tags or measures. A tap
 * hands the suggestion to the listener (used by ShoppingListDetailFragment).
 */
class SearchAdapter(
    private val items: ArrayList<ShoppingItem>,
    private val listener: ShoppingListItemListener
) : RecyclerView.Adapter<SearchAdapter.SuggestionViewHolder>() {

    /** The text typed when these suggestions came. */
    var query: String = ""
        private set

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun showItems(newItems: List<ShoppingItem>, query: String) {
        this.query = query
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder =
        SuggestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_suggestion, parent, false) as TextView)

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.title.setOnClickListener { listener.onCustomItemAdded(item.id, item.title, item.measures) }
    }

    class SuggestionViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
