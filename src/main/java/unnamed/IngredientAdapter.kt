/*
 * Supplies the store row for the shopping-list detail adapter: createMapViewHolder builds a
 * StoreViewHolder and bindMapItem fills it from the map item. StoreViewHolder gets the click
 * listener once at creation. Each bind then only sets the texts and the row's visibility.
 */
package unnamed

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.shoppinglist.R

/**
 * The shopping-list detail's rows (BaseShoppingListDetailAdapter) with its store row: the closest
 * store of the selected retailer, its distance and today's opening time, as text; a tap opens the
 * retailer's stores on the store map (ShoppingListDetailFragment uses it).
 */
class IngredientAdapter(
    context: Context,
    localeHelper: LocaleManager,
    listener: ShoppingListDetailListener,
    private val userLocation: Location?
) : BaseShoppingListDetailAdapter(context, localeHelper, listener) {

    /**
     * The listener is handed over at creation, so click wiring happens once per holder rather than
     * on every bind.
     */
    override fun createMapViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        StoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shopping_list_map_item, parent, false), shoppingListDetailListener)

    /**
     * The cast assumes every map-row holder came from createMapViewHolder above; any other holder
     * type throws ClassCastException.
     */
    override fun bindMapItem(holder: RecyclerView.ViewHolder, mapItem: Item.MapItem) {
        (holder as StoreViewHolder).bind(mapItem)
    }

    class StoreViewHolder(view: View, listener: ShoppingListDetailListener) : BaseShoppingListDetailAdapter.MapViewHolder(view) {
        /**
         * The !! makes holder creation throw a NullPointerException if the inflated layout lacks
         * this id.
         */
        private val title: TextView = view.findViewById<TextView>(R.id.tvStoreTitle)!!
        private val distance: TextView = view.findViewById<TextView>(R.id.tvStoreDistance)!!
        private val openingTime: TextView = view.findViewById<TextView>(R.id.tvStoreOpeningTime)!!

        init {
            view.setOnClickListener { listener.onMapsClick() }
        }

        override fun bind(mapItem: Item.MapItem) {
            title.text = mapItem.title
            distance.text = mapItem.distance
            // openingTime is destructured into its two parts. For example, "08:00" and "20:00"
            // show "08:00 - 20:00", while two empty parts show an empty text instead of " - ".
            val (begin, end) = mapItem.openingTime
            openingTime.text = if (begin.isEmpty() && end.isEmpty()) "" else "$begin - $end"
            // GONE rather than INVISIBLE, so a hidden store row takes no space in the list.
            containerView.visibility = if (mapItem.showStore) View.VISIBLE else View.GONE
        }
    }
}
