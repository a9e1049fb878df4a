/*
 * Shows the cooking steps of one recipe. Portrait shows the action bar and a step list; landscape
 * hides the bar, goes full screen and shows a step slider, and each fragment is reused by tag when
 * already present. The current step index comes in through onPositionChanged, is kept across
 * recreation and is sent with the step count to AnalyticsTracker on destroy. The portion count
 * starts from saved recipe data or 2, can be read and changed through getPortions and setPortions,
 * and is written back to an existing SavedRecipeData on pause. The screen stays on only between
 * onResume and onPause.
 */
package com.zalravia.app.zalravia;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.zalravia.app.zalravia.fragments.StepListFragment;
import com.zalravia.app.zalravia.fragments.StepSliderFragment;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.SavedRecipeData;

import unnamed.AnalyticsTracker;
import unnamed.DimensionConverter;
import unnamed.StepPositionListener;

public class StepsActivity extends BaseFavoriteAppCompatActivity implements StepPositionListener {

    /**
     * Starts at -3 until saved state or onPositionChanged replaces it; that starting value is what
     * analytics receives if neither happens.
     */
    private int position = -3;
    private int stepCount = 0;
    /**
     * Hidden in landscape and visible in portrait.
     */
    private View sliderView;
    private int portions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);
        getWindow().setBackgroundDrawable(null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DimensionConverter.setupWindow(getWindow());

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sliderView = findViewById(R.id.vs_slider);

        if (savedInstanceState != null) {
            // Restored before the fragments are shown, so getPosition returns the saved step from
            // then on.
            position = savedInstanceState.getInt("position");
        }

        // The launching intent must carry EXTRA_RECIPE_ID and a stored Recipe must match it, since
        // both results are used without null checks.
        String recipeId = getIntent().getExtras().getString("EXTRA_RECIPE_ID");
        Recipe recipe = database.query(Recipe.class).equalTo("id", recipeId).findFirst();
        stepCount = recipe.getSteps().size();
        title = recipe.getLocalizedTitle().getText();
        recipeUrl = recipe.getCoverImage();

        SavedRecipeData recipeData = database.query(SavedRecipeData.class).equalTo("recipeId", recipeId).findFirst();
        if (recipeData != null) {
            portions = recipeData.getPortions();

        } else {
            // Without saved data the recipe is shown for 2 portions.
            portions = 2;
        }

        int orientation = getResources().getConfiguration().orientation;
        // Portrait gets the list with the action bar; landscape or any other orientation gets the
        // full-screen slider.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            showActionBar();
            showStepListFragment();
        } else {
            hideActionBar();
            showSliderFragment();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();

        // Cleared again in onPause, so the screen is kept on only while the activity is resumed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Only an existing SavedRecipeData row is updated; when none exists, the chosen portions
        // are not stored.
        SavedRecipeData recipeData = database.query(SavedRecipeData.class).equalTo("recipeId", recipeId).findFirst();
        if(recipeData!=null) {

             // The setter runs between beginTransaction and commitTransaction on the database.
             database.beginTransaction();
            recipeData.setPortions(portions);
            database.commitTransaction();

        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Reported before super.onDestroy, using the last known position and the step count read
        // in onCreate.
        AnalyticsTracker.trackSteps(this, position, stepCount);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("position", position);
        super.onSaveInstanceState(savedInstanceState);
    }

    public int getPortions() {
        return  portions;
    }
    public void setPortions(int portions) {
        this.portions = portions;
    }
    public int getPosition() {
        return position;
    }

    @Override
    public void onPositionChanged(int position) {
        this.position = position;
    }

    private void showActionBar() {
        sliderView.setVisibility(View.VISIBLE);
        assert getSupportActionBar() != null;
        getSupportActionBar().show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideActionBar() {
        sliderView.setVisibility(View.GONE);
        assert getSupportActionBar() != null;
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showSliderFragment() {
        if (!isFinishing()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();

            // A fragment already attached under this tag is reused instead of being built again,
            // and the same tag is set on replace so the next lookup finds it.
            StepSliderFragment listFragment = (StepSliderFragment) supportFragmentManager.findFragmentByTag(StepSliderFragment.class.getSimpleName());
            if (listFragment == null) {
                listFragment = new StepSliderFragment();
            }

            transaction.replace(R.id.fl_fragment_container, listFragment, StepSliderFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    private void showStepListFragment() {
        if (!isFinishing()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();

            // Same reuse by tag as the slider, keyed on the list fragment's simple class name.
            StepListFragment listFragment = (StepListFragment) supportFragmentManager.findFragmentByTag(StepListFragment.class.getSimpleName());
            if (listFragment == null) {
                listFragment = new StepListFragment();
            }

            transaction.replace(R.id.fl_fragment_container, listFragment, StepListFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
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
                if (toggleFavorite()) {
                    updateFavoriteIcon(item);
                    showFavoriteDialog();
                }
                break;

            case android.R.id.home:
                // Up simply finishes this activity, with no task-root check.
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
