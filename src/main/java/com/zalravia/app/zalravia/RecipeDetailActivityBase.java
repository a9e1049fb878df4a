/*
 * Base screen for a single recipe. onCreate loads the Recipe matching the inherited recipeId, puts
 * its localized title in the toolbar and picks an image: the cover in portrait, the last step's
 * image otherwise. It then adds or recovers the RecipeDetailFragment. Favorite and share menu
 * actions use inherited helpers, and each resume refreshes the menu and sends analytics for the
 * recipe. Location permission is asked for through a dialog or a direct request; a grant leads to
 * the subclass's inviteFriends, and share requests go to the subclass's shareLink. The shadow
 * view's alpha is carried across recreation in the saved state.
 */
package com.zalravia.app.zalravia;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravia.app.zalravia.fragments.RecipeDetailFragment;
import com.zalravia.app.zalravia.fragments.dialogs.LocationRequestDialogFragment;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.UserSettings;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.AppLog;
import unnamed.DimensionConverter;
import unnamed.LocationReporter;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper;
import unnamed.PermissionListener;

public abstract class RecipeDetailActivityBase extends BaseFavoriteAppCompatActivity implements PermissionListener, PermissionCallbacks {

    public final int viewType = 1;
    /**
     * Either the fragment created on first launch or the one the fragment manager restored, found
     * by the class's simple name used as its tag.
     */
    protected RecipeDetailFragment detailFragment;
    public TextView titleView;
    public LinearLayout actionBarContainer;
    public ImageView actionBarShadow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        getWindow().setBackgroundDrawable(null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DimensionConverter.setupWindow(getWindow());
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Expects a stored Recipe with the inherited recipeId, because findFirst's result is used
        // without a null check, here and in trackRecipeView.
        Recipe recipe = database.query(Recipe.class).equalTo("id", recipeId).findFirst();
        title = recipe.getLocalizedTitle().getText();
        int orientation = getResources().getConfiguration().orientation;
        // Portrait shows the cover image; landscape or any other orientation uses the image of the
        // last step.
        recipeUrl = (orientation == Configuration.ORIENTATION_PORTRAIT) ? recipe.getCoverImage() : recipe.getLastStepImage();

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        actionBarContainer = (LinearLayout) findViewById(R.id.ll_actionbar_container);
        actionBarShadow = (ImageView) findViewById(R.id.iv_actionbar_shadow);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it. In that case detailFragment is looked up from it by tag.
        if (savedInstanceState == null) {
            detailFragment = new RecipeDetailFragment();

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_fragment_container, detailFragment, RecipeDetailFragment.class.getSimpleName());
            transaction.commit();
        } else {
            detailFragment = (RecipeDetailFragment) getSupportFragmentManager().findFragmentByTag(RecipeDetailFragment.class.getSimpleName());
            // Restores the alpha saved under the same key in onSaveInstanceState, so the shadow
            // keeps its faded state after rotation.
            actionBarShadow.setAlpha(savedInstanceState.getFloat("ivActionbarShadowAlpha"));
        }

    }


    @Override
    protected void onResume() {
        // If super.onResume throws, the exception is swallowed and finish is called; the menu
        // refresh and tracking below still run in that case.
        try {
            super.onResume();
        }catch (Exception e){
            finish();
        }
        // Makes the menu be created again, so updateFavoriteIcon is applied to the current
        // favorite state on every resume.
        invalidateOptionsMenu();
        trackRecipeView();

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putFloat("ivActionbarShadowAlpha", actionBarShadow.getAlpha());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_detail, menu);
        updateFavoriteIcon(menu.findItem(R.id.action_fav));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_share:
                setupShare();
                break;

            case R.id.action_fav:
                // The icon is redrawn and the dialog shown only when toggleFavorite returns true.
                if (toggleFavorite()) {
                    updateFavoriteIcon(item);
                    showFavoriteDialog();
                }
                break;

            case android.R.id.home:
                // When this activity is the root of its task, SplashscreenActivity is started
                // before finishing, so the task is not left empty.
                if(isTaskRoot()){
                    AppLog.log("task is root");
                    Intent detailIntent = new Intent(this, SplashscreenActivity.class);
                    startActivity(detailIntent);
                }
                supportFinishAfterTransition();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Runs from onPermissionsGranted, after any permission request succeeds.
     */
    abstract void inviteFriends();

    public void showLocationPermissionDialog(boolean force) {
        if (!isFinishing()) {
            String[] perms = new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
            // Asks only when the stored user setting allows it or force is true, and only while
            // PermissionHelper.hasPermissions reports the two location permissions as not held.
            if ((UserSettings.shouldAskForPermission(database) || force) && !PermissionHelper.hasPermissions(this, perms)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                LocationRequestDialogFragment requestDialog = LocationRequestDialogFragment.newInstance();

                final String TAG = LocationRequestDialogFragment.class.getName();
                // DialogFragment.show throws IllegalStateException once the activity state has
                // been saved; the dialog is then silently skipped.
                try {
                    requestDialog.show(fragmentManager, TAG);
                } catch (IllegalStateException e) {
                    return;
                }
            }
        }
    }

    public void showShareChooser() {
        String[] perms = new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
        // Uses request code 1; the outcome arrives in onRequestPermissionsResult, which hands it
        // to PermissionHelper.
        ActivityCompat.requestPermissions(this, perms, 1);
    }

    private void trackRecipeView() {
        Recipe recipe = database.query(Recipe.class).equalTo("id", recipeId).findFirst();
        // The English title goes into the static AnalyticsTracker.currentRecipeTitle before the
        // two tracking calls, and it stays set after this activity is gone.
        AnalyticsTracker.currentRecipeTitle = recipe.getLocalizedTitle().getEn();
        AnalyticsTracker.trackRecipe(this, recipe);
        AnalyticsTracker.trackScreen(this);
    }

    protected void reportLocation(Location location) {
        LocationReporter locationReporter = new LocationReporter(this);
        // LocationReporter.report takes longitude first, then latitude.
        locationReporter.report(location.getLongitude(), location.getLatitude(), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the PermissionCallbacks target for the parsed result.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Every grant, whatever its request code, leads to inviteFriends.
        inviteFriends();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onShareRequested() {
        shareLink();

    }

    public abstract void shareLink();

    @Override
    public void onShareCancelled() {

    }
}
