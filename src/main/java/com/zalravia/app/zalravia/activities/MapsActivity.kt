/*
 * Shows stores on a Google Map, grouping nearby markers into clusters. onCreate asks for the map
 * asynchronously and builds the info-window adapter. onMapReady then saves the map, sets up its UI
 * and location source, fits the camera, creates the cluster manager and only after that asks the
 * view model for stores. The nullable fields map, clusterManager and retailerIcon are filled at
 * different times. Each callback that reads one of them through ?. does nothing until it is set,
 * so stores shown before setUpClusterManager runs are dropped.
 */
package com.zalravia.app.zalravia.activities

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.base.maps.BaseMapsActivity
import com.zalravia.core.data.model.Store
import com.zalravia.core.extension.toLatLng
import com.zalravia.tracking.model.AppScreenName

import unnamed.DimensionUtils
import unnamed.FixedLocationSource
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import unnamed.PermissionCompat as PermissionUtils
import unnamed.StoreInfoWindowAdapter
import unnamed.createVectorBitmapDescriptor

class MapsActivity : BaseMapsActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    /**
     * Read at render time in onBeforeClusterItemRendered, so a later showRetailerIcon call only
     * affects markers rendered after it.
     */
    private var retailerIcon: BitmapDescriptor? = null
    /**
     * Stays null until onMapReady, so the camera methods above do nothing if called earlier.
     */
    private var map: GoogleMap? = null
    private var storeAdapter: StoreInfoWindowAdapter? = null
    private var clusterManager: ClusterManager<StoreItem>? = null

    override fun showRetailerIcon(retailerDrawableResource: Int) {
        retailerIcon = createVectorBitmapDescriptor(retailerDrawableResource)
    }

    override fun moveCameraToBounds(bounds: LatLngBounds) {
        // Leaves 52dp, converted to pixels, between the store bounds and the map edges.
        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DimensionUtils.dpToPx(52)))
    }

    override fun showUserLocation(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        // Centers on the user at a fixed zoom of 16, which is street level.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pendingScreenName = AppScreenName.SHOPPING_LIST_MAP

        // get map fragment and register on map ready callback
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Created before the map is ready, so it exists by the time setUpClusterManager gives it
        // to the marker collection. The lambda resolves a store uuid through viewModel.findStore.
        storeAdapter = StoreInfoWindowAdapter(
            layoutInflater,
            localeHelper.getLocale(),
            viewModel.locationData().location
        ) { uuid -> viewModel.findStore(uuid) }
    }

    override fun onMapLoaded() {
        fitCameraToStores()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false

        val bottomPadding = DimensionUtils.dpToPx(24)
        // The same 24dp value is applied to all four edges, not only the bottom.
        googleMap.setPadding(bottomPadding, bottomPadding, bottomPadding, bottomPadding)

        // use the stored location as location source for the first 3 seconds
        googleMap.setLocationSource(FixedLocationSource(viewModel.locationData().location))
        // After 3000 ms the location source is set to null, which hands location back to the map's
        // built-in provider.
        Handler(Looper.getMainLooper()).postDelayed(
            { googleMap.setLocationSource(null) },
            3000
        )

        // only enable the my-location layer if user has granted permission
        if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // The setter throws SecurityException when location permission is missing, so the call
            // stays guarded even after the permission check.
            try {
                googleMap.isMyLocationEnabled = true
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }

        // set map bounds to incorporate all stores
        try {
            // If the map has not been laid out yet, fitting the bounds throws
            // IllegalStateException. The fit is then retried from onMapLoaded once the map has
            // rendered.
            fitCameraToStores()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            // catch error thrown when the map is not displayed yet
            googleMap.setOnMapLoadedCallback(this)
        }

        // setup cluster manager for the map
        setUpClusterManager(googleMap)

        // Runs after setUpClusterManager so that showStores finds a non-null cluster manager for
        // the loaded stores.
        viewModel.loadStores()
    }

    override fun showStores(stores: List<Store>) {
        // Items add to any already present, and cluster() recomputes the groups so the new markers
        // show up.
        clusterManager?.addItems(stores.map { StoreItem(it) })
        clusterManager?.cluster()
    }

    override fun onLocationReady() {
        storeAdapter?.update()
    }

    private fun setUpClusterManager(googleMap: GoogleMap) {
        // The field is assigned before setRenderer because the StoreClusterRenderer constructor
        // reads this.clusterManager and map, and would get null otherwise.
        val clusterManager = ClusterManager<StoreItem>(this, googleMap)
        this.clusterManager = clusterManager
        clusterManager.setRenderer(StoreClusterRenderer())
        clusterManager.setAnimation(false)
        // Tapping a cluster zooms in one level, for example from 12 to 13, centered on that
        // cluster. Returning true consumes the tap.
        clusterManager.setOnClusterClickListener { cluster ->
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(cluster.position, googleMap.cameraPosition.zoom + 1)
            )
            true
        }
        // The marker snippet holds the store uuid set by the renderer, so tapping an info window
        // selects that store.
        clusterManager.getMarkerCollection().setOnInfoWindowClickListener { marker ->
            marker.snippet?.let { viewModel.selectStore(it) }
        }
        clusterManager.getMarkerCollection().setInfoWindowAdapter(storeAdapter)
        // Lets the cluster manager regroup markers after each pan or zoom ends.
        googleMap.setOnCameraIdleListener(clusterManager)
    }

    // renders every store with the retailer icon
    private inner class StoreClusterRenderer : DefaultClusterRenderer<StoreItem>(
        applicationContext, map, clusterManager
    ) {
        /**
         * Each marker gets the retailer icon, its store uuid as the snippet, and the store
         * position.
         */
        override fun onBeforeClusterItemRendered(item: StoreItem, markerOptions: MarkerOptions) {
            markerOptions
                .icon(retailerIcon)
                .snippet(item.getUuid())
                .position(item.getPosition())
        }

        // only show clusters for more than 10 stores
        override fun shouldRenderAsCluster(cluster: Cluster<StoreItem>): Boolean {
            // A group of 10 stores is drawn as 10 separate markers, while a group of 11 is drawn
            // as one cluster.
            return cluster.size > 10
        }
    }

    /**
     * Copies the location, title and uuid out of a Store when the item is created.
     */
    private inner class StoreItem(store: Store) : ClusterItem {

        //region Fields

        private val position: LatLng = store.location.toLatLng()
        private val title: String = store.title
        private val uuid: String = store.uuid

        //endregion

        //region ClusterItem implementation

        override fun getZIndex() = 0f

        /**
         * Returns the uuid, matching the snippet the renderer sets.
         */
        override fun getSnippet() = uuid

        override fun getPosition() = position

        override fun getTitle(): String = title

        //endregion

        //region Accessors

        fun getUuid(): String = uuid

        //endregion

    }

}
