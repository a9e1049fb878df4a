/*
 * Adds continuous location tracking and a background map warm-up to the recipe flipper screen.
 * Updates are requested in onResume and removed in onPause through a lazily created client and
 * callback, so the same callback object is both registered and removed. Each result is compared
 * with the location saved in the user settings. Only a move of more than 25 metres updates the map
 * info and the stored location. onCreate starts the map preload once.
 */
package com.zalravia.app.zalravia.activities

import android.Manifest
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.MapView
import com.zalravia.app.zalravia.models.UserSettings
import unnamed.BaseRecipeFlipperActivity
import unnamed.LocationCallback
import unnamed.LocationServices
import unnamed.PermissionHelper
import unnamed.Realm

class RecipeFlipperActivity : BaseRecipeFlipperActivity() {

    val mFusedLocationClient by lazy {
      LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Lazy creation keeps one callback instance, and removeLocationUpdates needs that same
     * instance to stop the updates started in onResume.
     */
    val mLocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                super.onLocationResult(result)

                val realm = getRealm()
                if (realm.l() || result == null) return
                // Measured in metres by distanceTo: a new fix 30 m from the stored one passes the
                // check, while one 20 m away is ignored.
                val decisionDistance = 25
                val location = result.a()
                location?.let {
                    val userSettings = UserSettings.getUserSettings(getRealm())
                    val userLocation = userSettings.location
                    val distance = it.distanceTo(userLocation)
                    if (distance > decisionDistance) {
                        //update recipe map info
                        updateLocation(it)
                        // The stored location changes only after the map update, and only inside a
                        // Realm transaction.
                        getRealm().a(Realm.Transaction {
                            userSettings.setLocation(it) })
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.preloadMap()
    }

    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    override fun startLocationUpdates() {
        val permissionList = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
        // Without either location permission no updates are requested, and onPause removes a
        // callback that was never registered.
        if (PermissionHelper.hasPermissions(this, *permissionList)) {

            val locationRequest = LocationRequest()
            locationRequest.a(60000L)
            locationRequest.b(30000L)
            locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY)
            // Looper.myLooper() here is the main thread's looper, because onResume runs on it, so
            // results arrive on the UI thread.
            mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper())
        }

    }

    override fun onPause() {
        super.onPause()

        stopLocationUpdates()
    }

    /**
     * Creates and cycles a throwaway MapView on a background thread; any error is ignored.
     */
    private fun preloadMap() {
        val thread = Thread {
            try {
                val mapView = MapView(applicationContext)
                mapView.a(null as Bundle?)
                mapView.a()
                mapView.b()
            } catch (e : Exception) {}
        }
        thread.start()
    }

    private fun stopLocationUpdates() {
        //Stopping location updates
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
    }

}
