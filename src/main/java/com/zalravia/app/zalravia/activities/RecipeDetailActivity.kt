/*
 * Adds location handling to the shared recipe-detail screen. onCreate creates a fused location
 * client, which requestLocation uses to register a callback when either location permission is
 * granted. Each non-null location the callback receives is saved in the user settings inside a
 * Realm transaction and then passed to updateLocation. refreshStore makes the adapter reload its
 * store and update its map item.
 */
package com.zalravia.app.zalravia.activities

import android.Manifest
import android.location.Location
import android.os.Bundle
import com.zalravia.app.zalravia.models.UserSettings
import unnamed.BaseRecipeDetailActivity
import unnamed.FusedLocationProviderClient
import unnamed.LocationServices
import unnamed.PermissionHelper
import unnamed.Realm
import unnamed.SuccessListener

class RecipeDetailActivity : BaseRecipeDetailActivity(){
    /**
     * Null until onCreate assigns it, so requestLocation relies on running after onCreate.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    override fun requestLocation() {
        val realm = getRealm()
        if (realm.l()) return

        val callBack = SuccessListener<Location> { location ->
            location?.let {
                //update location
                val userSettings = UserSettings.getUserSettings(getRealm())
                getRealm().a(Realm.Transaction {
                    userSettings.setLocation(it) })
                //update recipe map info
                updateLocation(it)
            }
        }

        val permissionList = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
        if (PermissionHelper.hasPermissions(this, *permissionList)) {
            fusedLocationClient!!.a().a(this, callBack)
        }
    }

    override fun refreshStore() {
        // Does nothing when the base class has no adapter yet.
        getAdapter()?.let { mapFlipper ->
            mapFlipper.initStore()
            mapFlipper.updateMapItem()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }
}
