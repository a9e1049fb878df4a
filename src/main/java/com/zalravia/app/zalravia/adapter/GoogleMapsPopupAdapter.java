/*
 * Builds the custom info window shown for a store marker on a Google Map. The marker's snippet
 * carries the store's uuid, and getInfoWindow uses it to look the store up in the app database. It
 * fills one shared popup view with the store's address, today's opening time and its colour, and
 * the distance from the user's location. The last marker passed in is remembered so
 * closeCurrentMarker can hide its window later.
 */
package com.zalravia.app.zalravia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.models.Store;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.AppDatabase;

public class GoogleMapsPopupAdapter implements GoogleMap.InfoWindowAdapter {

    private View mPopup = null;
    private android.view.LayoutInflater mInflater = null;
    private Marker mCurrentMarker;
    private Context mContext;

    public GoogleMapsPopupAdapter(android.view.LayoutInflater inflater, Context context) {
        this.mInflater = inflater;
        mContext = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        mCurrentMarker = marker;
        if (mPopup == null) {
            // The popup is inflated once and reused for every marker, so each call overwrites all
            // of its text fields.
            mPopup = mInflater.inflate(R.layout.ll_popup, null);
        }

        AppDatabase realm = AppDatabase.getDefaultInstance();
        Store store = realm.where(Store.class).equalTo("uuid", marker.getSnippet()).findFirst();

        TextView tvAddress = (TextView) mPopup.findViewById(R.id.tv_address);
        tvAddress.setText(String.format("%s, %s %s", store.getStreet(), store.getZipCode(), store.getCity()));

        TextView tvOpeningTime = (TextView) mPopup.findViewById(R.id.tv_opening);
        tvOpeningTime.setText(store.getOpeningTimeForToday());
        tvOpeningTime.setTextColor(store.getOpeningTextColor(mContext));

        TextView tvDistance = (TextView) mPopup.findViewById(R.id.tv_distance);
        // getDistance returns a pair: index 0 holds the number to show and index 1 holds its unit.
        String[] distance = store.getDistance(UserSettings.getLocalize(realm), UserSettings.getLocation());
        tvDistance.setText(distance[0]);
        TextView tvDistanceUnit = (TextView) mPopup.findViewById(R.id.tv_distance_unit);
        tvDistanceUnit.setText(distance[1]);

        // Closed only after every store value is read, because the store was loaded through this
        // instance.
        realm.close();
        return mPopup;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void closeCurrentMarker() {
        if (mCurrentMarker != null) {
            mCurrentMarker.hideInfoWindow();
        }
    }
}
