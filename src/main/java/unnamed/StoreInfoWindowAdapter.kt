package unnamed

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.zalravia.app.zalravia.R
import com.zalravia.core.data.model.Store
import com.zalravia.shoppinglist.detail.getDistance
import com.zalravia.shoppinglist.detail.getOpeningTimeForToday
import java.util.Locale

/**
 * The info window of a store marker on the store map (MapsActivity): the
 * store (found by the uuid the marker carries as snippet) with its address, its distance from
 * [location] and today's opening hours. [update] redraws the open window.
 */
class StoreInfoWindowAdapter(
    private val inflater: LayoutInflater,
    private val locale: Locale,
    private val location: Location,
    private val findStore: (String) -> Store?,
) : GoogleMap.InfoWindowAdapter {

    private var shownMarker: Marker? = null

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        val store = marker.snippet?.let(findStore) ?: return null
        shownMarker = marker
        val view = inflater.inflate(R.layout.store_info_window, null)
        view.findViewById<TextView>(R.id.tvStoreTitle)!!.text = store.title
        view.findViewById<TextView>(R.id.tvStoreAddress)!!.text = "${store.street}, ${store.zipCode} ${store.city}"
        view.findViewById<TextView>(R.id.tvStoreDistance)!!.text = store.getDistance(location, locale).joinToString(" ")
        val (open, close) = store.getOpeningTimeForToday(locale)
        view.findViewById<TextView>(R.id.tvStoreOpeningTime)!!.text = if (open.isEmpty()) "" else "$open - $close"
        return view
    }

    /** Redraws the open info window, if one is shown. */
    fun update() {
        shownMarker?.takeIf { it.isInfoWindowShown }?.showInfoWindow()
    }
}
