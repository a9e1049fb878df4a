/*
 * Keeps the favorite state of one recipe, whose id arrives in the EXTRA_RECIPE_ID extra. onCreate
 * reads the id and opens an AppDatabase that stays open until onDestroy. Every favorite method
 * queries UserSettings through that database. toggleFavorite flips the stored status within a
 * limit, and updateFavoriteIcon mirrors it on a menu item. showFavoriteDialog shows the status,
 * passes the favorites to LoginTask.sync when a user is logged in, and sends an analytics event.
 * Subclasses supply setupShare.
 */
package com.zalravia.app.zalravia;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.zalravia.app.zalravia.fragments.dialogs.FavoriteAlertDialogFragment;
import com.zalravia.app.zalravia.fragments.dialogs.FavoriteDialogFragment;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.LoginTask;
import unnamed.AnalyticsTracker;
import unnamed.AppDatabase;

public abstract class BaseFavoriteAppCompatActivityBase extends BaseAppCompatActivity {

    protected String recipeId;

    protected AppDatabase database;

    /**
     * Not assigned in this class; BaseFavoriteAppCompatActivity parses it in setupShare.
     */
    protected String recipeUrl;

    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras; otherwise getExtras() returns null and this line
        // throws.
        recipeId = extras.getString("EXTRA_RECIPE_ID");

        // database
        database = AppDatabase.open();
    }

    protected abstract void setupShare();

    protected void onDestroy() {
        super.onDestroy();
        // Closed only after the base onDestroy, which ends the analytics session, has run.
        database.close();
    }

    protected boolean toggleFavorite() {
        // Stays true both when a favorite is removed and when one is added. It turns false only
        // when the limit blocks an add; in that case the limit dialog appears and nothing is
        // stored.
        boolean added = true;
        // favorites
        if(UserSettings.isFavorite(database, recipeId)) {
            // remove favorite
            UserSettings.removeFavorite(database, recipeId);
        } else {
            // starred/favorized an recipe
            if(UserSettings.isFavoriteLimitReached(database)) {
                added = false;
                showFavoriteLimitDialog();
            } else {
                // store favorite
                UserSettings.addFavorite(database, recipeId);
            }
        }
        return added;
    }

    protected void updateFavoriteIcon(MenuItem starItem) {
        if(UserSettings.isFavorite(database, recipeId)) {
            starItem.setIcon(R.drawable.ic_star_orange_24);
        } else {
            starItem.setIcon(R.drawable.ic_star_24);
        }
    }

    protected void showFavoriteLimitDialog() {
        // No dialog is shown once the activity is finishing.
        if(!isFinishing()) {
            FragmentManager manager = getSupportFragmentManager();
            FavoriteAlertDialogFragment frag = FavoriteAlertDialogFragment.newInstance();
            frag.show(manager, FavoriteAlertDialogFragment.class.getName());
            AnalyticsTracker.trackFavoriteLimit(this);
        }
    }

    protected void showFavoriteDialog() {
        if(!isFinishing()) {
            boolean isFav = UserSettings.isFavorite(database, recipeId);
            FragmentManager manager = getSupportFragmentManager();
            FavoriteDialogFragment frag = FavoriteDialogFragment.newInstance(
                    isFav,
                    UserSettings.getMaxFavs(database),
                    UserSettings.getUserSettings(database).getFavorites().size());
            // show throws IllegalStateException if the activity state was already saved; the
            // dialog is then skipped quietly.
            try {
                frag.show(manager, FavoriteDialogFragment.class.getName());
            } catch (IllegalStateException e) {
                // ignored
            }

            // send update
            if (UserSettings.isUserLoggedIn(database)) {
                // isFav is read before any change. A favorite sends an empty string here, and a
                // non-favorite sends its own id.
                String reduceCount = isFav ? ""  : recipeId;
                LoginTask loginTask = new LoginTask(this);
                // Registered so BaseAppCompatActivity.onPause can pause the task.
                callbacks.add(loginTask);

                loginTask.sync(UserSettings.getUserSettings(database).getAccessToken(),
                        UserSettings.getMaxFavs(database),
                        "",
                        reduceCount,
                        UserSettings.getUserSettings(database).getFavorites());
            }

            // send track event
            trackFavorite(isFav);
        }
    }

    protected void trackFavorite(boolean remove) {
        // The recipe is looked up by id only to get its type for the event.
        Recipe recipe = (Recipe) database.query(Recipe.class)
                .where("id", recipeId)
                .findFirst();
        if (remove) {
            final UserSettings userSettings = UserSettings.getUserSettings(database);
            AnalyticsTracker.trackFavorite(this, recipe.getRtype(), userSettings.getFavorites().size(), UserSettings.getMaxFavs(database));
        } else {
            AnalyticsTracker.trackUnfavorite(this, recipe.getRtype());
        }
    }

}
