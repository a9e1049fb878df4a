/*
 * Main screen with a navigation drawer. The drawer's list switches the content container between
 * four fragments, starting with RecipeFlipperFragment, and the chosen index survives recreation.
 * On first creation it also starts a session. On each resume it either sends the user back to
 * SplashscreenActivity when UserSettings.isSameDay is false or, for a logged-in user, runs a
 * LoginTask with the stored access token, favorites and favorite limit. Received products raise
 * that limit by 25 or 100 before fetching again. Location updates are left to the subclass and
 * begin after a permission grant.
 */
package com.zalravia.app.zalravia;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravia.app.zalravia.adapter.MenuAdapter;
import com.zalravia.app.zalravia.fragments.FavoriteFragment;
import com.zalravia.app.zalravia.fragments.InfoFragment;
import com.zalravia.app.zalravia.fragments.ProfileFragment;
import com.zalravia.app.zalravia.fragments.RecipeFlipperFragment;
import com.zalravia.app.zalravia.models.UserSettings;
import com.zalravia.app.zalravia.views.SafeImageView;

import java.util.List;

import org.json.JSONArray;

import unnamed.AppDatabase;
import unnamed.AppLog;
import unnamed.DimensionConverter;
import unnamed.LocationReporter;
import unnamed.LoginTask;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper;
import unnamed.PermissionListener;
import unnamed.ProductsListener;
import unnamed.SessionListener;
import unnamed.SessionManager;

public abstract class RecipeFlipperActivityBase extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, PermissionListener, SessionListener, ProductsListener, PermissionCallbacks {

    public final int sessionType = 1;
    @BindView
    public DrawerLayout mDrawer;
    @BindView
    public Toolbar toolbar;
    @BindView
    public ListView list;
    @BindView
    public SafeImageView mIvLogo;
    private TextView titleView;
    /**
     * Index of the drawer entry currently shown; 0 matches the RecipeFlipperFragment added in
     * onCreate.
     */
    private int selectedPosition = 0;

    /**
     * Obtained in onCreate and closed in onDestroy; every UserSettings call in this class reads
     * through it.
     */
    protected AppDatabase database;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flipper);
        database = AppDatabase.getInstance();
        // toolbar, mDrawer, list and mIvLogo are used right below, so they must be assigned by
        // this point.
        ButterKnife.a(this, this);


        getWindow().setBackgroundDrawable(null);
        // The title TextView is looked up inside the toolbar; setTitle depends on it being set
        // here.
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        setSupportActionBar(toolbar);
        DimensionConverter.setupWindow(getWindow());

        mIvLogo.setImageResource(R.drawable.ic_logo_splash);

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawer.a(mDrawerToggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();

        list.setAdapter(new MenuAdapter(this));
        list.setOnItemClickListener(this);

        // First creation adds the start fragment and begins a session; on recreation the fragment
        // manager restores the fragment, and only the selected index is read back.
        if (savedInstanceState == null) {
            Fragment fragment = new RecipeFlipperFragment();

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_fragment_container, fragment);
            transaction.commit();

            SessionManager.startSession(this, this);
        } else {
            selectedPosition = savedInstanceState.getInt("currentPosition");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database is closed after super.onDestroy, so nothing in this activity may use it
        // afterwards.
        database.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("currentPosition", selectedPosition);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A different day restarts the app flow at SplashscreenActivity and finishes this screen.
        if (!UserSettings.isSameDay(database)) {
            Intent intent = new Intent(this, SplashscreenActivity.class);
            startActivity(intent);
            finish();
        } else {
            // A normal resume passes an empty product identifier and the stored limit unchanged.
            fetchFavorites("", UserSettings.getMaxFavs(database));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDrawer.f(Gravity.START);
        // Picking the entry already shown does not rebuild its fragment.
        if (position != selectedPosition) {
            Fragment fragment;
            // Positions map as 0 recipe flipper, 1 favorites, 2 profile, 3 info; any other
            // position replaces nothing but still becomes selectedPosition.
            switch (position) {
                case 0:
                    fragment = new RecipeFlipperFragment();
                    showFragment(fragment);
                    break;

                case 1:
                    fragment = new FavoriteFragment();
                    showFragment(fragment);
                    break;

                case 2:
                    fragment = new ProfileFragment();
                    showFragment(fragment);
                    break;

                case 3:
                    fragment = new InfoFragment();
                    showFragment(fragment);
                    break;

                default:
                    break;
            }
            selectedPosition = position;
        }
    }

    private void showFragment(Fragment fragment) {
        if (!isFinishing()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_fragment_container, fragment);
            // Allowing state loss keeps a late drawer click from throwing after the state was
            // saved; the guard above skips the swap while finishing.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.g(Gravity.START)) {
            mDrawer.f(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Implemented by the subclass and called on every permission grant.
     */
    public abstract void startLocationUpdates();

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startLocationUpdates();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    protected void reportLocation(Location location) {
        LocationReporter locationReporter = new LocationReporter(this);
        // Longitude is passed before latitude.
        locationReporter.report(location.getLongitude(), location.getLatitude(), this);
    }

    @Override
    public void setTitle(CharSequence titleName) {
        // Sends the Activity title to the toolbar's own TextView instead; it relies on onCreate
        // having set titleView.
        titleView.setText(titleName);
    }

    private void fetchFavorites(String iapIdentifier, int maxFavs) {
        // Logged-out users trigger no task.
        if (UserSettings.isUserLoggedIn(database)) {
            LoginTask loginTask = new LoginTask(this);
            // The task is added to the inherited callbacks list before it is executed.
            callbacks.add(loginTask);
            // Arguments in order: access token, favorite limit, product identifier, an empty
            // string, stored favorites and this activity.
            loginTask.execute(UserSettings.getUserSettings(database).getAccessToken(), maxFavs, iapIdentifier, "", UserSettings.getUserSettings(database).getFavorites(), this);
        }
    }

    @Override
    public void onShareRequested() {

    }

    @Override
    public void onShareCancelled() {

    }

    @Override
    public void onProductsReceived(JSONArray jsonArray) {

        AppLog.log("OnGotFailedRequest");
        // Starts from the stored limit: 50 becomes 75 for the 25-favorites product and 150 for the
        // 100-favorites one, and any other identifier leaves it unchanged.
        int maxFavs = UserSettings.getMaxFavs(database);
        String iapIdentifier = null;


        // An empty array triggers no fetch, and only the first product object is read.
        if (jsonArray.length() > 0) {

            try {
                iapIdentifier = jsonArray.getJSONObject(0).getString("iap_identifier");
                if (iapIdentifier.equals("com.zalravia.app.zalravia.25favorites")) {
                    maxFavs = maxFavs + 25;
                } else if (iapIdentifier.equals("com.zalravia.app.zalravia.100favorites")) {
                    maxFavs = maxFavs + 100;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            fetchFavorites(iapIdentifier, maxFavs);
        }


    }

    @Override
    public void onSessionError(String message) {

    }

    @Override
    public void onLogout(String message) {
        // The message text is not used; the session is ended through SessionManager.logout.
        SessionManager.logout(this);
    }
}
