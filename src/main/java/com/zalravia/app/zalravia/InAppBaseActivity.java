/*
 * Base screen for buying more favorite slots. onCreate installs the layout and toolbar, opens a
 * database kept until onDestroy, and builds a list. The list has a non-selectable header whose
 * TextSwitcher shows the current favorite maximum, above rows from InAppAdapter. startPurchase
 * asks LoginTask.sync for the old maximum plus 100 or 25, with this activity as listener.
 * onPurchaseComplete then stores the sku through PurchaseStore, and onCounterUpdated redraws the
 * counter from the database. premiumSku must be non-null before startPurchase runs, since equals
 * is called on it.
 */
package com.zalravia.app.zalravia;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalravia.app.zalravia.adapter.InAppAdapter;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.TextViewFactory;
import unnamed.ConfirmClickListener;
import unnamed.CancelClickListener;
import unnamed.AppLog;
import unnamed.LoginTask;
import unnamed.PurchaseListener;
import unnamed.PurchaseStore;
import unnamed.AnalyticsTracker;
import unnamed.AppDatabase;

/**
* This is the base activity for the in app purchase
 * activities. It sets up all required objects.
*/
public abstract class InAppBaseActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, PurchaseListener {

    String lastSku;

    protected AppDatabase database;

    protected InAppAdapter adapter;

    // text views to display action counter
    public TextSwitcher favsCounter;

    // view factory to create text views for the text switchers
    private final ViewSwitcher.ViewFactory viewFactory = new TextViewFactory(this);

    String premiumSku;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light color resource becomes the window background before the layout is set.
        getWindow().setBackgroundDrawableResource(R.color.background_material_light);
        setContentView(R.layout.activity_in_app);

        // set text
        TextView titleView = (TextView)findViewById(R.id.title);
        titleView.setText(R.string.more_favs);

        // setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // database
        database = AppDatabase.open();

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setup list view
        ListView listView = (ListView)findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        // The header is inflated with the list as parent for its layout params, but is not
        // attached; addHeaderView adds it.
        View listHeaderView = getLayoutInflater().inflate(R.layout.header_fav_rater, listView, false);
        favsCounter = (TextSwitcher) listHeaderView.findViewById(R.id.counter);
        // initFavsCounter reads the maximum from the database, so the database has to be opened
        // first.
        initFavsCounter();

        // add header view to show current favs stats
        listView.addHeaderView(listHeaderView, null, false);

        // The header is added before setAdapter, as older ListView versions require.
        adapter = new InAppAdapter(this);
        listView.setAdapter(adapter);
        AnalyticsTracker.trackScreen(this, "ShowView");
    }

    public void onDestroy() {
        super.onDestroy();
        database.close();
    }

    /**
     * Clicks do nothing here.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long rowId) {

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(R.string.erase_all_data)
                .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                .show();
    }

    private void initFavsCounter() {
        // The factory must be set before setCurrentText, since the switcher builds its text views
        // from it.
        favsCounter.setFactory(viewFactory);
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        favsCounter.setInAnimation(in);
        favsCounter.setOutAnimation(out);
        // Appending "" turns the int into its decimal text.
        favsCounter.setCurrentText(UserSettings.getMaxFavs(database) + "");
    }

    protected void startPurchase(String sku) {

        // the user clicked on a list item
        int amount = premiumSku.equals(sku) ? 100 : 25;
        UserSettings userSettings = UserSettings.getUserSettings(database);

        // request purchase
        LoginTask loginTask = new LoginTask(this);
        // The fifth argument, this, makes the activity the PurchaseListener that receives
        // completion and counter updates.
        loginTask.sync(userSettings.getAccessToken(),
                amount + UserSettings.getMaxFavs(database),
                sku,
                "",
                userSettings.getFavorites(),
                this);
    }

   protected void saveInAppPurchase(String sku){
        // Any exception while storing is logged and dropped, so the purchase callback still
        // returns normally.
        try {
            PurchaseStore.store(this, sku);
        } catch (Exception e) {
            AppLog.log("SaveFailedInAppPurchase Exception");
        }
    }

    @Override
    public void onPurchaseComplete(String sku) {
        // save in app purchase
        saveInAppPurchase(sku);
    }

    @Override
    public void onCounterUpdated(String counter) {
        // The counter argument is not used; the new maximum is reread from the database, and
        // setText fades it in.
        favsCounter.setText(UserSettings.getMaxFavs(database) + "");
    }
}
