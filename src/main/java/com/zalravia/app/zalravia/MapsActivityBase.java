/*
 * Base for the store-map screen. It finds the retailer named by the EXTRA_OWNERID extra, uses it
 * for the title and marker icon, starts a store loader, and leaves the actual map drawing to
 * subclasses through abstract methods. loadStores queries the owner's stores and hands only unseen
 * ones to addStoreMarker, tracking them in loadedStoreUuids so repeated calls never add a store
 * twice. It also opens a store in an external maps app and, when the location button is tapped,
 * moves to the device's last known location. The shared database is closed in onDestroy.
 */
package com.zalravia.app.zalravia;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.zalravia.app.zalravia.models.Retailer;
import com.zalravia.app.zalravia.models.Store;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabase;
import unnamed.DimensionConverter;
import unnamed.MapActions;
import unnamed.PermissionHelper;
import unnamed.PriceFormatter;
import unnamed.StoreLoader;

/**
 * View for Google Maps
 */
public abstract class MapsActivityBase extends BaseAppCompatActivity implements View.OnClickListener, MapActions {

    /**
     * Uuids of stores already passed to addStoreMarker; this list is only ever added to, so a
     * store removed from the database keeps its entry.
     */
    protected final List<String> loadedStoreUuids = new ArrayList<String>();
    public AppDatabase database;
    protected String ownerId;
    /**
     * Prefix of the search text in openStoreInMaps; it keeps its initial value when no retailer
     * matches.
     */
    String googleMapsTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_storemap);
        database = AppDatabase.getInstance();
        // Extras must be present, because getExtras() is dereferenced directly; a missing
        // EXTRA_OWNERID key falls back to the default given here.
        ownerId = getIntent().getExtras().getString("EXTRA_OWNERID", "");
        String title = "";
        Retailer retailer = database.query(Retailer.class).whereEqual("id", ownerId).first();
        if(retailer != null){
            title = retailer.getName();
            googleMapsTitle = retailer.getTitleForGoogleMaps();
            // This abstract call runs inside onCreate, so a subclass implementation must not
            // depend on state the subclass sets up after its own super.onCreate.
            setRetailerMarker(retailer);
        }
        setTitle(title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DimensionConverter.makeStatusBarTransparent(getWindow());
        StoreLoader loader = new StoreLoader(this);
        loader.load(ownerId, this);
        findViewById(R.id.current_location).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void loadStores() {
        // Sorting by latitude, then longitude, gives markers a stable order from one call to the
        // next.
        List<Store> storeList = database.query(Store.class).whereEqual("ownerId", ownerId).orderBy("latitude").orderBy("longitude").list();
        for (Store store : storeList) {
            // skip stores that already have a marker
            if (!loadedStoreUuids.contains(store.getUuid())) {
                addStoreMarker(store);
                loadedStoreUuids.add(store.getUuid());
            }
        }
    }

    public abstract void addStoreMarker(Store store);


    public void openStoreInMaps(Store store) {
        Location location = store.getLocation();
        // Example: a store at 1.5,2.5 with title Shop, street Main 1, zip 12345 and city Town
        // gives geo:1.5,2.5?q=Shop%20%2C%20Main%201%2012345%20Town.
        Uri gmmIntentUri = Uri.parse("geo:" + location.getLatitude() + ","
                + location.getLongitude() + "?q=" + Uri.encode(googleMapsTitle + " , " + store.getStreet() + " " + store.getZipCode() + " " + store.getCity()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // The Google Maps app is preferred; otherwise any app that handles geo URIs is used; with
        // neither available, nothing is started, which avoids ActivityNotFoundException.
        if (isGoogleMapsInstalled()) {
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } else if (isMapsAvailable()) {
            startActivity(mapIntent);
        }
    }

    private boolean isGoogleMapsInstalled() {
        // The dummy query is only used to see whether an activity resolves and is never shown.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode("titel, street , city"));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        return mapIntent.resolveActivity(getPackageManager()) != null;
    }

    protected boolean isMapsAvailable() {
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode("titel, street, city"));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        return mapIntent.resolveActivity(getPackageManager()) != null;
    }

    @Override
    public void onNothingChanged() {
    }

    @Override
    public void refreshStores() {
        // Reloads only when the database is not fresh, and loadStores skips stores that already
        // have markers.
        if (!database.isFresh()) {
            loadStores();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the location button moves to the last known location and closes any open marker
        // popup.
        requestCurrentLocation();
        closeCurrentMarker();
    }

    public void centerOnOwnerStores() {
        // The store found for the owner goes to centerMapOn, whose MapsActivity version also
        // accepts null.
        centerMapOn(PriceFormatter.findStoreForOwner(database, ownerId));
    }

    private void requestCurrentLocation() {
        if (PermissionHelper.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            // only the last known location is used
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // The passive provider returns only a fix that some app has already obtained; with
            // none cached, the camera stays where it is.
            Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                moveCameraToLocation(location.getLatitude(), location.getLongitude());
            }
        }
    }

    public abstract void centerMapOn(Store store);

    public abstract void moveCameraToLocation(double latitude, double longitude);

    public abstract void setRetailerMarker(Retailer retailer);

    public abstract void closeCurrentMarker();
}
