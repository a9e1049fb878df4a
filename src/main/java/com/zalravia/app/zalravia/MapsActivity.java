/*
 * Shows one owner's stores on a Google map as clustered markers. The map arrives asynchronously in
 * onMapReady, which sets up UI and padding, schedules a delayed centering, centers on the owner's
 * stores, and builds the cluster manager. It then fills the map through the base class's
 * loadStores, which calls back into addStoreMarker. Until onMapReady runs, map and clusterManager
 * are null; addStoreMarker and refreshStores check for this, while the camera methods assume the
 * map exists. Static getters expose the map and cluster manager to other classes.
 */
package com.zalravia.app.zalravia;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.zalravia.app.zalravia.adapter.GoogleMapsPopupAdapter;
import com.zalravia.app.zalravia.models.Retailer;
import com.zalravia.app.zalravia.models.Store;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.ClusterClickListener;
import unnamed.ClusterItemClickListener;
import unnamed.ClusterManager;
import unnamed.DelayedCenterTask;
import unnamed.DeviceLocationSource;
import unnamed.DimensionConverter;
import unnamed.LatLngConverter;
import unnamed.MapActions;
import unnamed.PermissionHelper;
import unnamed.StoreClusterItem;
import unnamed.StoreInfoWindowListener;

/**
 * View for Google Maps
 */
public class MapsActivity extends MapsActivityBase implements View.OnClickListener, MapActions, GoogleMap.OnMapLoadedCallback, OnMapReadyCallback {

    private GoogleMap map;
    private ClusterManager<StoreClusterItem> clusterManager;
    private GoogleMapsPopupAdapter popupAdapter;
    /**
     * Set by setRetailerMarker from the base class's onCreate when the retailer is found; it stays
     * null otherwise.
     */
    public BitmapDescriptor markerIcon;
    private Handler centerHandler;
    /**
     * Delayed centering job, posted in onMapReady and removed in onDestroy so it cannot run after
     * the activity is gone.
     */
    private Runnable centerTask;

    public static GoogleMap getMap(MapsActivity activity) {
        return activity.map;
    }


    public static ClusterManager getClusterManager(MapsActivity activity) {
        return activity.clusterManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.activity_maps);
        mapFragment.getMapAsync(this);
        popupAdapter = new GoogleMapsPopupAdapter(getLayoutInflater(), this);
    }


    @Override
    public void addStoreMarker(Store store) {
        // Without a cluster manager the store is skipped here, yet loadStores still records its
        // uuid, so it will not be offered again.
        if (clusterManager != null) {
            clusterManager.addItem(new StoreClusterItem(this, store));
        }
    }


    /**
     * Centers the Camera so that the retailer and the current User are in view
     *
     * @param store Store associated to retailer
     */
    @Override
    public void centerMapOn(Store store) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A null store leaves the user's location as the only point, so the camera fits just that
        // one position.
        if (store != null) {
            builder.include(LatLngConverter.toLatLng(store));
        }
        builder.include(LatLngConverter.toLatLng(UserSettings.getLocation()));

        // The bounds camera update keeps 52 dp between the bounds and the map's padded edge; a
        // store and a user far apart are both fitted, zooming out as needed.
        CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngBounds(builder.build(), DimensionConverter.dpToPx(52.0F));
        map.moveCamera(newLatLngZoom);

    }

    @Override
    public void moveCameraToLocation(double latitude, double longitude) {
        LatLng currentLocation = new LatLng(latitude, longitude);
        // Zoom 16 is fixed, whatever the current zoom level is.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 16.0f));
    }

    @Override
    public void setRetailerMarker(Retailer retailer) {
        markerIcon = BitmapDescriptorFactory.fromResource(retailer.getDrawableResource());
    }

    @Override
    public void closeCurrentMarker() {
        popupAdapter.closeCurrentMarker();
    }

    @Override
    public void onMapLoaded() {
        centerOnOwnerStores();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Each side gets 24 dp, and the bottom also adds the map_bottom_padding dimension; this
        // padding changes what the camera treats as the visible area for centering and bounds.
        map.setPadding(DimensionConverter.dpToPx(24.0F), getResources().getDimensionPixelSize(R.dimen.map_bottom_padding) + DimensionConverter.dpToPx(24.0F), DimensionConverter.dpToPx(24.0F), DimensionConverter.dpToPx(24.0F));
        map.setInfoWindowAdapter(popupAdapter);
        map.setOnInfoWindowClickListener(new StoreInfoWindowListener(this));
        map.setLocationSource(new DeviceLocationSource());
        centerHandler = new Handler();
        centerTask = new DelayedCenterTask(this);
        // After 3000 ms, DelayedCenterTask runs on this thread's looper, unless onDestroy removed
        // it first.
        centerHandler.postDelayed(centerTask, 3000);
        // The my-location layer is enabled only when hasPermissions approves the two location
        // permissions.
        if(PermissionHelper.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")){
           map.setMyLocationEnabled(true);
        }
        // A bounds camera update throws IllegalStateException when the map has no size yet; in
        // that case centering is retried from onMapLoaded.
        try {
            centerOnOwnerStores();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
            map.setOnMapLoadedCallback(this);
        }
        // Order matters: the cluster manager must exist before loadStores, otherwise
        // addStoreMarker drops every store, and cluster() then groups the added items.
        setUpClusterManager();
        loadStores();
        clusterManager.cluster();
    }


    private void setUpClusterManager() {
        if (map != null) {
            clusterManager = new ClusterManager<>(this, map);
            clusterManager.setClusterClickListener(new ClusterClickListener(this));
            clusterManager.setItemClickListener(new ClusterItemClickListener(this));
            // The cluster manager takes camera changes and marker clicks itself, so it can regroup
            // markers and dispatch clicks to the two listeners.
            map.setOnCameraChangeListener(clusterManager);
            map.setOnMarkerClickListener(clusterManager);
        }
    }


    @Override
    public void refreshStores() {
        // Unlike the base version, this one also re-clusters, and it skips the work until the
        // cluster manager exists.
        if (!database.isFresh() && clusterManager != null) {
            loadStores();
            clusterManager.cluster();
        }
    }

    @Override
    public void onNothingChanged() {
    }

    @Override
    protected void onDestroy() {
        // The pending centering job is removed before the base class closes the database.
        if (centerHandler != null) {
            centerHandler.removeCallbacks(centerTask);
        }
        super.onDestroy();
    }
}
