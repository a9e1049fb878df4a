package com.zalravia.app.zalravia.activities.base.maps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLngBounds
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.MapsActivity
import com.zalravia.core.data.model.Store
import com.zalravia.core.extension.toLatLng
import com.zalravia.core.ui.BaseAppCompatActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The store map's base (MapsActivity), as it and CartFragment use it: the screen with
 * the map, the view model for the retailer named by the intent, and the map states it hands to
 * the map: the retailer's title and marker icon, the stores, a store opened in the maps app.
 */
abstract class BaseMapsActivity : BaseAppCompatActivity() {

    val viewModel: BaseMapsViewModel by viewModel()

    abstract fun showRetailerIcon(retailerDrawableResource: Int)

    abstract fun moveCameraToBounds(bounds: LatLngBounds)

    abstract fun showUserLocation(lat: Double, lng: Double)

    abstract fun showStores(stores: List<Store>)

    abstract fun onLocationReady()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storemap)
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    is MapsState.UpdateTitleAndRetailerBitmap -> {
                        title = state.title
                        if (state.retailerDrawableResource != -1) showRetailerIcon(state.retailerDrawableResource)
                    }
                    is MapsState.UpdateMarkers -> {
                        showStores(state.stores)
                        onLocationReady()
                    }
                    is MapsState.ShowMapsActivity -> {
                        val intent = Intent(Intent.ACTION_VIEW, state.uri)
                        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
                    }
                }
            }
        }
        viewModel.start(intent.getStringExtra(EXTRA_OWNERID).orEmpty())
    }

    /** All of the retailer's stores in view; without stores, the user's stored location. */
    fun fitCameraToStores() {
        val stores = viewModel.stores()
        if (stores.isEmpty()) {
            val location = viewModel.locationData().location
            showUserLocation(location.latitude, location.longitude)
            return
        }
        val bounds = LatLngBounds.Builder()
        stores.forEach { bounds.include(it.location.toLatLng()) }
        moveCameraToBounds(bounds.build())
    }

    companion object {
        private const val EXTRA_OWNERID = "EXTRA_OWNERID"

        fun newIntent(context: Context, retailerId: String): Intent =
            Intent(context, MapsActivity::class.java)
                .putExtra(EXTRA_OWNERID, retailerId)
    }
}
