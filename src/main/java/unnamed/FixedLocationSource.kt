package unnamed

import android.location.Location
import com.google.android.gms.maps.LocationSource

/**
 * A map location source that reports one fixed location (the user's stored one) to the map's
 * my-location layer as soon as the layer activates it. Used by MapsActivity.
 */
class FixedLocationSource(private val location: Location) : LocationSource {

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        listener.onLocationChanged(location)
    }

    override fun deactivate() {
    }
}
