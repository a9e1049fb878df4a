/*
 * Adds a Google Play services location client to the recipe detail screen. The client is built in
 * onCreate, connected in onStart and disconnected in onStop. inviteFriends reads the last fused
 * location, stores it in user settings and reports it, while shareLink asks the detail fragment's
 * map view to refresh. The connection callbacks are empty, so nothing happens on its own when the
 * client connects.
 */
package com.zalravia.app.zalravia;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.AppLog;

public class RecipeDetailActivity extends RecipeDetailActivityBase implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Null until onCreate builds it, and every use checks for null.
     */
    private GoogleApiClient apiClient = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackRecipeView();
    }

    @Override
    public void inviteFriends() {
        AppLog.log("updateUserLocation");
        // A location is read only while the client is connected; a disconnected client or a null
        // last location leaves the settings unchanged.
        if (apiClient != null && apiClient.isConnected()) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null) {
                AppLog.log("fetch location");
                UserSettings.setLocation(database, location);
                reportLocation(location);
            }
        }
    }

    @Override
    public void shareLink() {
        if (detailFragment != null) {
            detailFragment.mapView.updateGoogleMaps();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    private void trackRecipeView() {
        // Built only once; the null check stops a second call from replacing a client that onStart
        // may already have connected.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }
    }
}
