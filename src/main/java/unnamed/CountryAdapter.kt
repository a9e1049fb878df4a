package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.profile.R

/**
 * The list of the settings' country and language screens (EditCountryFragment and
 * EditLanguageFragment create it with the items and the click to make, hand it filtered
 * items through setItems and then call notifyDataSetChanged): one row a country or language, its
 * name shown; a tap hands the row's item (its code) to onItemClicked.
 */
class CountryAdapter(
    items: List<CountryItem> = emptyList(),
    private val onItemClicked: (CountryItem) -> Unit,
) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

    /** A country (ISO code) or a language (language code) and the name shown for it. */
    data class CountryItem(val code: String, val name: String)

    private val items = items.toMutableList()

    fun setItems(newItems: List<CountryItem>) {
        items.clear()
        items.addAll(newItems)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)!!
    }
}
