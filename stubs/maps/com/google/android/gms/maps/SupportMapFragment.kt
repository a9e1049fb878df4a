/*
 * Stand-in for the map engine of Google Play services, which the real play-services-maps library
 * loads from the device's Play services (a dynamite module no JVM host has), so that a map shows
 * nothing and never calls onMapReady under Robolectric. This SupportMapFragment (the library's
 * class of the same name, called members only) hands the app a real com.google.android.gms.maps
 * GoogleMap whose delegate is [StandInMap]: markers, camera, projection, listeners and info windows
 * kept in memory, drawing nothing. The rest of play-services-maps and android-maps-utils is the
 * real library.
 */
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.lang.reflect.Proxy

open class SupportMapFragment : Fragment() {

    /** The map's in-memory state once the view exists. */
    var standInMap: StandInMap? = null
        private set

    private var map: GoogleMap? = null
    private val waiting = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = StandInMap()
        standInMap = state
        val ready = GoogleMap(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java), state) as IGoogleMapDelegate
        )
        map = ready
        // As the real fragment does, the callbacks run after this call returns, on the main thread.
        view.post {
            waiting.forEach { it.onMapReady(ready) }
            waiting.clear()
        }
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map
        if (ready == null) waiting.add(callback) else view?.post { callback.onMapReady(ready) }
    }

    companion object {
        init {
            // MapsInitializer's job: the factories' delegates (normally from Play services).
            CameraUpdateFactory.zza(StandInMap.cameraUpdates())
            BitmapDescriptorFactory.zza(StandInMap.bitmapDescriptors())
        }

        @JvmStatic
        fun newInstance(): SupportMapFragment = SupportMapFragment()

        @JvmStatic
        fun newInstance(options: GoogleMapOptions?): SupportMapFragment = SupportMapFragment()
    }
}
