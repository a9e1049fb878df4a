/*
 * Tracks the device location with the fused location API of Google Play services. The client is
 * built in onCreate, connected in onStart and disconnected in onStop. Once connected, it builds a
 * high-accuracy request and starts updates if the location permissions are held; the base class
 * also calls startLocationUpdates after a grant. Each fix more than 25 metres from the stored
 * location is reported and becomes the new stored location.
 */
package com.zalravia.app.zalravia;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.AppLog;
import unnamed.PermissionHelper;

public class RecipeFlipperActivity extends RecipeFlipperActivityBase implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildApiClient();
    }

    @Override
    public void startLocationUpdates() {
        // Without permission nothing is requested; updates begin later, when the base class's
        // onPermissionsGranted calls this method again.
        if (PermissionHelper.hasPermissions(this, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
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
    public void onConnected(Bundle bundle) {
        // The request is created only here, so it exists only after the client has connected.
        createLocationRequest();
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // distanceTo returns metres: a fix 30 m from the stored point is reported and saved, while
        // one 20 m away is ignored.
        if (location.distanceTo(UserSettings.getLocation()) > 25) {
            reportLocation(location);
            // Storing the new fix moves the reference point, so the next comparison is made
            // against the last reported location.
            UserSettings.setLocation(database, location);
            AppLog.log("location update");
        }
    }

    private void buildApiClient() {
        // The null check keeps a single client even if this is called again.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Intervals are in milliseconds: about one update every 15 s, and never more often than
        // every 7 s.
        locationRequest.setInterval(15000);
        locationRequest.setFastestInterval(7000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

}
